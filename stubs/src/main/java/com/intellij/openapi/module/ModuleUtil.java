// Stand-in for the host platform's ModuleUtil.
package com.intellij.openapi.module;

import com.intellij.psi.PsiElement;

public class ModuleUtil extends ModuleUtilCore {

  public static Module findModuleForPsiElement(PsiElement element) { return ModuleUtilCore.findModuleForPsiElement(element); }
}
