package com.intellij.jpa.jpb.model.ui.component;

import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle;
import com.intellij.jpa.jpb.model.core.util.FileUtils;
import com.intellij.jpa.jpb.model.core.util.JpbVfsUtil;
import com.intellij.jpa.jpb.model.ui.dialog.HDialogWrapper;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.ValidationInfo;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiManager;
import com.intellij.ui.components.JBTextField;
import com.intellij.util.ui.FormBuilder;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.jps.model.java.JavaResourceRootType;

import javax.swing.JComponent;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Set;

/**
 * Asks where to create one source file: a resource root, a directory (absolute or relative to the project) and a
 * file name, which must not name an existing file. After OK, {@link #getDirectory()} is the target directory,
 * created if it was missing.
 */
public abstract class CreationSourceFileDialog extends HDialogWrapper {
  protected final SourceRootComboBox sourceRootField;
  protected final ProjectBrowseDirectoryField directoryField;
  protected final JBTextField fileNameField = new JBTextField();
  private final String directoryPath;
  private final PsiDirectory selectedResourcesDir;
  private PsiDirectory lastSourceRoot;
  private PsiDirectory directory;

  protected CreationSourceFileDialog(@NotNull Project project, @NotNull String directoryPath, @Nullable PsiDirectory selectedResourcesDir) {
    super(project);
    this.directoryPath = directoryPath;
    this.selectedResourcesDir = selectedResourcesDir;
    sourceRootField = new SourceRootComboBox(project);
    directoryField = new ProjectBrowseDirectoryField(project);
    // init() runs last because it builds the center panel, which reads the fields and
    // selectedResourcesDir assigned above.
    init();
  }

  /** The file name proposed when the dialog opens, without extension. */
  protected abstract String getInitFileName(@Nullable PsiDirectory completedDirectory);

  /** The directory remembered from the last time, or null. */
  protected abstract @Nullable String getLastSelectedDirectoryPath();

  /** Remembers what the user chose; runs when OK is pressed. */
  protected abstract void saveSettings();

  protected String duplicateFileErrorMsg() {
    return JpaModelBundle.message("Validation.fileExists");
  }

  public abstract String getFileExt();

  public String getFileNameWithoutExt() {
    return FileUtils.Companion.getFileNameWithoutExt(fileNameField.getText().trim(), getFileExt());
  }

  /** The target directory; null before OK is pressed. */
  public @Nullable PsiDirectory getDirectory() {
    return directory;
  }

  @Override
  protected @Nullable JComponent createCenterPanel() {
    // Resource roots with no PSI directory are dropped, so the combo box lists only roots that can
    // be chosen.
    List<PsiDirectory> roots = JpbVfsUtil.getProjectSourceRoots(project, Set.of(JavaResourceRootType.RESOURCE)).stream()
      .map(root -> PsiManager.getInstance(project).findDirectory(root)).filter(root -> root != null).toList();
    // The root that holds selectedResourcesDir starts selected; otherwise the first root, or null
    // when the project has no resource roots.
    lastSourceRoot = roots.stream()
      .filter(root -> selectedResourcesDir != null && VfsUtilCore.isAncestor(root.getVirtualFile(), selectedResourcesDir.getVirtualFile(), false))
      .findFirst().orElse(roots.isEmpty() ? null : roots.get(0));
    sourceRootField.setModel(roots, lastSourceRoot);
    // lastSourceRoot must be set before this listener runs, because it is the root a directory is
    // moved away from.
    sourceRootField.addActionListener(e -> moveDirectoryToSourceRoot());

    String lastDirectory = getLastSelectedDirectoryPath();
    // A selected resources directory wins over the remembered path; a null or blank remembered
    // path falls back to directoryPath.
    if (selectedResourcesDir != null) directoryField.setText(selectedResourcesDir.getVirtualFile().getPath());
    else directoryField.setText(lastDirectory == null || lastDirectory.isBlank() ? directoryPath : lastDirectory);
    fileNameField.setText(getInitFileName(selectedResourcesDir));

    FormBuilder formBuilder = FormBuilder.createFormBuilder();
    initFormBuilder(formBuilder);
    return formBuilder.getPanel();
  }

  protected void initFormBuilder(@NotNull FormBuilder formBuilder) {
    formBuilder
      .addLabeledComponent(JpaModelBundle.messageWithColon("source.root"), sourceRootField)
      .addLabeledComponent(JpaModelBundle.messageWithColon("directory"), directoryField)
      .addLabeledComponent(JpaModelBundle.messageWithColon("file.name"), fileNameField);
  }

  /** A directory under the previous source root moves to the same place under the chosen one. */
  private void moveDirectoryToSourceRoot() {
    PsiDirectory newRoot = sourceRootField.getSelectedDirectory();
    PsiDirectory oldRoot = lastSourceRoot;
    // The new root is remembered even when null, so the next change has no old root and leaves the
    // directory text alone.
    lastSourceRoot = newRoot;
    if (newRoot == null || oldRoot == null) return;
    String oldPath = oldRoot.getVirtualFile().getPath();
    String directoryText = directoryField.getDirectory();
    // Plain prefix match: old root "/p/res", directory "/p/res/db" and new root "/q/res" give
    // "/q/res/db".
    if (directoryText.startsWith(oldPath)) {
      directoryField.setText(newRoot.getVirtualFile().getPath() + directoryText.substring(oldPath.length()));
    }
  }

  @Override
  public @Nullable JComponent getPreferredFocusedComponent() {
    return fileNameField;
  }

  @Override
  protected @Nullable ValidationInfo doValidate() {
    String fileName = getFileNameWithoutExt();
    if (fileName.isBlank()) {
      return new ValidationInfo(JpaModelBundle.message("field.required", JpaModelBundle.message("file.name")), fileNameField);
    }
    // The typed name is checked with getFileExt() appended, in the directory as typed, absolute or
    // relative.
    if (Files.exists(Paths.get(directoryField.getDirectory(), fileName + "." + getFileExt()))) {
      return new ValidationInfo(duplicateFileErrorMsg(), fileNameField);
    }
    return null;
  }

  @Override
  protected void doOKAction() {
    // Enter can reach this while OK is disabled; without the guard an invalid dialog would close.
    if (!getOKAction().isEnabled()) return;
    directory = FileUtils.Companion.getOrCreateDir(directoryField.getDirectory(), project);
    // When the directory cannot be found or created, the dialog stays open and no settings are
    // saved.
    if (directory == null) return;
    // Settings are saved only once the target directory exists.
    saveSettings();
    super.doOKAction();
  }
}
