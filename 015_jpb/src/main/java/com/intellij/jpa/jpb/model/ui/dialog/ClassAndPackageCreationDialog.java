package com.intellij.jpa.jpb.model.ui.dialog;

import com.intellij.ide.util.PropertiesComponent;
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle;
import com.intellij.jpa.jpb.model.core.util.DirectoryUtil;
import com.intellij.jpa.jpb.model.model.SourceLanguage;
import com.intellij.jpa.jpb.model.util.JpaUtils;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.ComboBox;
import com.intellij.openapi.ui.ValidationInfo;
import com.intellij.psi.JavaDirectoryService;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiPackage;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.ui.components.JBTextField;
import com.intellij.util.ui.FormBuilder;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import javax.swing.JComponent;

/**
 * Asks for a class name and its package, under the source root of the given directory, and creates the result
 * from them when OK is pressed. The subclass calls init() once its own fields are ready.
 */
public abstract class ClassAndPackageCreationDialog<T> extends HDialogWrapper {
  protected final JBTextField classNameField = new JBTextField();
  protected final JBTextField targetPackageField = new JBTextField();
  private final PsiDirectory directory;
  private final FormBuilder formBuilder = FormBuilder.createFormBuilder();
  private ComboBox<SourceLanguage> languageField;
  private PsiDirectory selectedDirectory;
  private T result;

  /**
   * No init() here: the subclass calls it once its own fields exist, because init builds the panel
   * through setupComponents.
   */
  protected ClassAndPackageCreationDialog(@NotNull Project project, @NotNull PsiDirectory directory, String title) {
    super(project);
    this.directory = directory;
    setTitle(title);
  }

  /** The name and the package are taken from here when OK is pressed; a null result keeps nothing. */
  protected abstract @Nullable T createResult();

  /** The key under which the last chosen package is remembered. */
  protected abstract String getPackageRecentKey();

  /** The message when a class of this name is already in the package. */
  protected abstract String getClassNameErrorMessage();

  /** Adds the class name row, before the package row. */
  protected abstract void setupTopPanel();

  protected void setupComponents() {
    setupTopPanel();
    PsiPackage directoryPackage = JavaDirectoryService.getInstance().getPackage(directory);
    String recentPackage = PropertiesComponent.getInstance(project).getValue(getPackageRecentKey());
    // The directory's own package wins over the remembered one; with neither, the field starts
    // empty.
    targetPackageField.setText(directoryPackage != null ? directoryPackage.getQualifiedName() : recentPackage == null ? "" : recentPackage);
    addComponent(JpaModelBundle.messageWithColon("package"), targetPackageField);
  }

  /** Offers Java or Kotlin when the project has Kotlin; otherwise classes are Java. */
  protected void addLanguageSelectIfNeeded() {
    // Without Kotlin support languageField stays null and getGenerationLanguage() returns JAVA.
    if (!JpaUtils.isKotlinSupport(project)) return;
    languageField = new ComboBox<>(SourceLanguage.values());
    addComponent(JpaModelBundle.messageWithColon("elementCreationDialog.scaffoldingLanguage"), languageField);
  }

  protected void addComponent(String label, JComponent component) {
    formBuilder.addLabeledComponent(label, component);
  }

  @Override
  protected JComponent createCenterPanel() {
    setupComponents();
    return formBuilder.getPanel();
  }

  public SourceLanguage getGenerationLanguage() {
    SourceLanguage language = languageField == null ? null : (SourceLanguage)languageField.getSelectedItem();
    return language == null ? SourceLanguage.JAVA : language;
  }

  /** The directory of the chosen package; valid when OK is pressed. */
  public PsiDirectory getSelectedDirectory() {
    return selectedDirectory;
  }

  public @Nullable T getResult() {
    return result;
  }

  @Override
  protected @Nullable ValidationInfo doValidate() {
    String className = classNameField.getText().trim();
    if (className.isEmpty()) {
      return new ValidationInfo(JpaModelBundle.message("field.required", JpaModelBundle.message("EntityPropertiesPanel.className")), classNameField);
    }
    String packageName = targetPackageField.getText().trim();
    if (packageName.isEmpty()) return new ValidationInfo(JpaModelBundle.message("Validation.package.empty"), targetPackageField);
    // The class is looked up by its full name, "package.Class", in project scope only.
    if (JavaPsiFacade.getInstance(project).findClass(packageName + "." + className, GlobalSearchScope.projectScope(project)) != null) {
      return new ValidationInfo(getClassNameErrorMessage(), classNameField);
    }
    return null;
  }

  @Override
  protected void doOKAction() {
    if (!getOKAction().isEnabled()) return;
    String packageName = targetPackageField.getText().trim();
    // When no package directory is found or created, the dialog stays open with no result and
    // nothing remembered.
    selectedDirectory = findOrCreatePackageDirectory(packageName);
    if (selectedDirectory == null) return;
    // The package is remembered before createResult runs, and only once its directory exists.
    PropertiesComponent.getInstance(project).setValue(getPackageRecentKey(), packageName);
    result = createResult();
    super.doOKAction();
  }

  /** The package's directory in the source root that holds the given directory. */
  private @Nullable PsiDirectory findOrCreatePackageDirectory(String packageName) {
    PsiPackage directoryPackage = JavaDirectoryService.getInstance().getPackage(directory);
    String directoryPackageName = directoryPackage == null ? "" : directoryPackage.getQualifiedName();
    // The given directory is reused when the package is unchanged.
    if (directoryPackageName.equals(packageName)) return directory;
    PsiDirectory root = directory;
    // One step up per package segment reaches the source root: a directory of "com.acme.model"
    // goes up 3 levels; the default package goes up none.
    for (int i = directoryPackageName.isEmpty() ? 0 : directoryPackageName.split("\\.").length; i > 0 && root != null; i--) {
      root = root.getParentDirectory();
    }
    // A tree shallower than the package name gives no root, so OK does nothing.
    if (root == null) return null;
    return DirectoryUtil.findOrCreatePackageDirectory(root, packageName);
  }
}
