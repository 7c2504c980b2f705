// Stand-in for the host platform's ModuleUtilCore.
package com.intellij.openapi.module;

import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.UserDataHolder;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

/** The stand-in host has no module content roots: a file's module is the one kept on it under KEY_MODULE. */
public class ModuleUtilCore {
  /** Whether the element belongs to a module that was disposed. */
  public static boolean isModuleDisposed(com.intellij.psi.PsiElement element) {
    Module module = findModuleForPsiElement(element);
    return module != null && module.isDisposed();
  }

  public static final Key<Module> KEY_MODULE = Key.create("Module");

  public static Module findModuleForFile(PsiFile file) { return findModuleForPsiElement(file); }

  public static Module findModuleForPsiElement(PsiElement element) {
    for (PsiElement e = element; e != null; e = e == e.getContainingFile() ? null : e.getContainingFile()) {
      Module module = e.getUserData(KEY_MODULE);
      if (module != null) return module;
    }
    return null;
  }

  /** The module kept on the file under KEY_MODULE, or null. */
  public static Module findModuleForFile(com.intellij.openapi.vfs.VirtualFile file, com.intellij.openapi.project.Project project) {
    return file == null ? null : file.getUserData(KEY_MODULE);
  }

  /** Adds the module and the modules that depend on it; the stand-in models no dependencies between modules. */
  public static void collectModulesDependsOn(Module module, java.util.Set<? super Module> result) {
    if (module != null) result.add(module);
  }
}
