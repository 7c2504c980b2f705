// Stand-in for the host platform's PsiVariable.
package com.intellij.psi;

public interface PsiVariable extends PsiModifierListOwner, NavigatablePsiElement {

  default PsiType getType() { return null; }

  default PsiTypeElement getTypeElement() { return null; }

  default PsiExpression getInitializer() { return null; }

  default void setInitializer(PsiExpression initializer) { throw new UnsupportedOperationException("the stand-in has no syntax tree to change"); }

  /** The value of a constant initializer; the stand-in evaluates only literals. */
  default Object computeConstantValue() {
    PsiExpression initializer = getInitializer();
    return initializer instanceof PsiLiteral literal ? literal.getValue() : null;
  }
}
