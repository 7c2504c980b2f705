// Stand-in for the host platform's UAST UExpression.
package org.jetbrains.uast;

public interface UExpression extends UElement {

  default com.intellij.psi.PsiType getExpressionType() { return null; }

  /** The constant value of the expression, or null when it has none. */
  default Object evaluate() { return null; }

  @Override
  default void accept(org.jetbrains.uast.visitor.UastVisitor visitor) {
    visitor.visitExpression(this);
    visitor.afterVisitExpression(this);
  }
}
