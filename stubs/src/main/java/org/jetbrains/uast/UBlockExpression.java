// Stand-in for the host platform's UAST UBlockExpression: { statements }.
package org.jetbrains.uast;

import java.util.List;

public interface UBlockExpression extends UExpression {
  default List<UExpression> getExpressions() { return List.of(); }

  @Override
  default void accept(org.jetbrains.uast.visitor.UastVisitor visitor) {
    // Never calls afterVisitBlockExpression, unlike UAST.
    if (visitor.visitBlockExpression(this)) return;
    for (UExpression expression : getExpressions()) expression.accept(visitor);
  }
}
