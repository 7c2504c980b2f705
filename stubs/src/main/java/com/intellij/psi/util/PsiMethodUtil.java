// Stand-in for the host platform's PsiMethodUtil.
package com.intellij.psi.util;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiModifier;

public final class PsiMethodUtil {
  private PsiMethodUtil() { }

  /** Whether the class has a static main method that takes one parameter, the program arguments. */
  public static boolean hasMainMethod(PsiClass psiClass) {
    for (PsiMethod method : psiClass.getMethods()) {
      // Unlike the platform, this stub checks neither parameter type nor visibility.
      if ("main".equals(method.getName()) && method.hasModifierProperty(PsiModifier.STATIC) && method.getParameters().length == 1) return true;
    }
    return false;
  }
}
