// Stand-in for the host platform's UAST UThrowExpression.
package org.jetbrains.uast;

public interface UThrowExpression extends UExpression {
  UExpression getThrownExpression();

  @Override
  default void accept(org.jetbrains.uast.visitor.UastVisitor visitor) {
    if (visitor.visitThrowExpression(this)) return;
    getThrownExpression().accept(visitor);
  }
}
