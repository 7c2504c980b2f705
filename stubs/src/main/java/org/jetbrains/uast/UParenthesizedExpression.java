// Stand-in for the host platform's UAST UParenthesizedExpression: (expression).
package org.jetbrains.uast;

public interface UParenthesizedExpression extends UExpression {
  UExpression getExpression();

  @Override
  default void accept(org.jetbrains.uast.visitor.UastVisitor visitor) {
    if (visitor.visitParenthesizedExpression(this)) return;
    getExpression().accept(visitor);
  }
}
