// Stand-in for the host platform's UAST UParameterEx: a parameter with its Java PSI.
package org.jetbrains.uast;

public interface UParameterEx extends UParameter {
  @Override
  default com.intellij.psi.PsiParameter getJavaPsi() { return null; }
}
