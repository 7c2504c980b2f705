// Stand-in for the host platform's UAST UField.
package org.jetbrains.uast;

public interface UField extends UDeclaration, com.intellij.psi.PsiField {

  default UTypeReferenceExpression getTypeReference() { return null; }

  @Override
  default com.intellij.psi.PsiField getJavaPsi() { return this; }
}
