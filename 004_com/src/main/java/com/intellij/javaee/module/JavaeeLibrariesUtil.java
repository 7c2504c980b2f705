/*
 * Makes sure a module has the Java EE libraries for a given version, and builds a quick fix that
 * does this. The library list is read from the bundled javaee.xml resource and keyed by the
 * version id. A facet libraries validator checks the module against that list, and when the check
 * fails the validator's own quick fix is run. The quick fix takes its version from the module SDK:
 * JDK 1.5 or higher means Java EE 6, and anything else, including no SDK, means J2EE 1.4.
 */
package com.intellij.javaee.module;

import com.intellij.codeInspection.IntentionAndQuickFixAction;
import com.intellij.facet.frameworks.LibrariesDownloadAssistant;
import com.intellij.facet.ui.FacetEditorsFactory;
import com.intellij.facet.ui.ValidationResult;
import com.intellij.facet.ui.libraries.FacetLibrariesValidator;
import com.intellij.facet.ui.libraries.LibraryInfo;
import com.intellij.javaee.J2EEBundle;
import com.intellij.javaee.JavaeeVersion;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.JavaSdk;
import com.intellij.openapi.projectRoots.JavaSdkVersion;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.wm.WindowManager;
import com.intellij.psi.PsiFile;

import javax.swing.JFrame;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

public final class JavaeeLibrariesUtil {
  private JavaeeLibrariesUtil() {
  }

  public static void addJavaeeLibrary(Module module, JavaeeVersion version) {
    FacetLibrariesValidator validator = FacetEditorsFactory.getInstance().createLibrariesValidator(getJavaeeLibraryInfos(version), module, version.getPresentableName());
    ValidationResult result = validator.check();
    // Nothing happens when the module already satisfies the check. Otherwise the validator's quick
    // fix runs and is given the project frame's root pane.
    if (!result.isOk()) {
      JFrame frame = WindowManager.getInstance().getFrame(module.getProject());
      result.getQuickFix().run(frame.getRootPane());
    }
  }

  public static IntentionAndQuickFixAction createAddJavaeeLibraryQuickFix(Module module, 
                                                                          @Nls String familyName) {
    // The version is fixed when the fix is built, from whatever SDK the module has at that moment.
    return new AddJ2EEJarIntentionAction(module, familyName, getJavaeeVersion(ModuleRootManager.getInstance(module).getSdk()));
  }

  public static LibraryInfo[] getJavaeeLibraryInfos(JavaeeVersion version) {
    LibraryInfo[] libs = LibrariesDownloadAssistant.getLibraryInfos(JavaeeVersion.class.getResource("/resources/versions/javaee.xml"), version.getId());
    // The assertion requires at least one library for the version id. With assertions disabled, an
    // empty array passes through to the caller.
    assert libs.length > 0;
    return libs;
  }

  @NotNull
  private static JavaeeVersion getJavaeeVersion(final Sdk projectJdk) {
    // Example: a module on JDK 1.8 gets JAVAEE_6, while a null SDK or a 1.4 SDK gets J2EE_1_4.
    return (projectJdk != null && JavaSdk.getInstance().isOfVersionOrHigher(projectJdk, JavaSdkVersion.JDK_1_5)
                                 ? JavaeeVersion.JAVAEE_6
                                 : JavaeeVersion.J2EE_1_4);
  }

  private static class AddJ2EEJarIntentionAction extends IntentionAndQuickFixAction {
    private final Module myModule;
    @Nls
    private final String myFamilyName;
    private final JavaeeVersion myJavaeeVersion;

    AddJ2EEJarIntentionAction(Module module, @Nls String familyName, final JavaeeVersion javaeeVersion) {
      myModule = module;
      myFamilyName = familyName;
      myJavaeeVersion = javaeeVersion;
    }

    @NotNull
    public String getName() {
      return J2EEBundle.message("intention.add.javaee.jar.text", myJavaeeVersion.getPresentableName());
    }

    @NotNull
    public String getFamilyName() {
      return myFamilyName;
    }

    public void applyFix(@NotNull final Project project, final PsiFile file, final Editor editor) {
      addJavaeeLibrary(myModule, myJavaeeVersion);
    }

    /**
     * applyFix is not wrapped in a write action, because it may run the validator's quick fix and
     * its UI.
     */
    public boolean startInWriteAction() {
      return false;
    }

    /**
     * Equality uses only the module and the family name, just as hashCode does. Two fixes that
     * differ only in Java EE version compare equal.
     */
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;

      final AddJ2EEJarIntentionAction that = (AddJ2EEJarIntentionAction)o;

      if (!myFamilyName.equals(that.myFamilyName)) return false;
      if (!myModule.equals(that.myModule)) return false;

      return true;
    }

    @Override
    public int hashCode() {
      int result;
      result = myModule.hashCode();
      result = 29 * result + myFamilyName.hashCode();
      return result;
    }
  }
}
