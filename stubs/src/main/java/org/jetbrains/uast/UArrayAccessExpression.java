// Stand-in for the host platform's UAST UArrayAccessExpression: receiver[indices].
package org.jetbrains.uast;

import org.jetbrains.uast.visitor.UastVisitor;

import java.util.List;

public interface UArrayAccessExpression extends UExpression {
  UExpression getReceiver();

  default List<UExpression> getIndices() { return List.of(); }

  @Override
  default void accept(UastVisitor visitor) {
    if (!visitor.visitArrayAccessExpression(this)) {
      getReceiver().accept(visitor);
      for (UExpression index : getIndices()) index.accept(visitor);
    }
    // UAST calls afterVisitArrayAccessExpression, and skips it when the visit returns true.
    visitor.afterVisitExpression(this);
  }
}
