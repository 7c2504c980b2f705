// Stand-in for the Kotlin plug-in's GenericPsiUtils.
package org.jetbrains.kotlin.idea.base.util;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.psi.PsiElement;

public final class GenericPsiUtils {
  private GenericPsiUtils() { }

  public static Module getModule(PsiElement element) { return ModuleUtilCore.findModuleForPsiElement(element); }
}
