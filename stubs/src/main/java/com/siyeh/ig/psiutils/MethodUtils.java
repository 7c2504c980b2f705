// Stand-in for the host platform's MethodUtils of its Java inspections.
package com.siyeh.ig.psiutils;

import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiMember;

public final class MethodUtils {
  private MethodUtils() { }

  /**
   * Whether a @CanIgnoreReturnValue annotation (of any package) marks the method or a class around it, looking no
   * further out than the stop element.
   */
  public static boolean hasCanIgnoreReturnValueAnnotation(PsiMethod method, PsiElement stopElement) {
    for (PsiMember member = method; member != null && member != stopElement; member = member.getContainingClass()) {
      for (PsiAnnotation annotation : member.getAnnotations()) {
        String name = annotation.getQualifiedName();
        if (name != null && (name.equals("CanIgnoreReturnValue") || name.endsWith(".CanIgnoreReturnValue"))) return true;
      }
    }
    return false;
  }
}
