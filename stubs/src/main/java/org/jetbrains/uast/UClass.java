// Stand-in for the host platform's UAST UClass.
package org.jetbrains.uast;

public interface UClass extends UDeclaration, com.intellij.psi.PsiClass {

  @Override
  default com.intellij.psi.PsiClass getJavaPsi() { return this; }
}
