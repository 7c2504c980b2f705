// Stand-in for the host platform's JavaExecutionUtil: Java class names as the JVM runs them.
package com.intellij.execution;

import com.intellij.psi.PsiClass;

public final class JavaExecutionUtil {
  /** The binary name of the class: nested classes after '$' (a.Outer$Inner). */
  public static String getRuntimeQualifiedName(PsiClass psiClass) {
    PsiClass outer = psiClass.getContainingClass();
    if (outer != null) {
      String outerName = getRuntimeQualifiedName(outer);
      return outerName == null ? null : outerName + "$" + psiClass.getName();
    }
    return psiClass.getQualifiedName();
  }
}
