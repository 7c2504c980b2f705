// Stand-in for the host platform's UAST UField.
package org.jetbrains.uast;

public interface UField extends UDeclaration, UVariable, com.intellij.psi.PsiField {

  default UTypeReferenceExpression getTypeReference() { return null; }

  @Override
  default com.intellij.psi.PsiField getJavaPsi() { return this; }

  @Override
  default String getName() { return com.intellij.psi.PsiField.super.getName(); }

  @Override
  default com.intellij.psi.PsiType getType() { return com.intellij.psi.PsiField.super.getType(); }
}
