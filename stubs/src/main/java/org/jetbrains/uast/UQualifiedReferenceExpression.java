// Stand-in for the host platform's UAST UQualifiedReferenceExpression: receiver.selector.
package org.jetbrains.uast;

public interface UQualifiedReferenceExpression extends UReferenceExpression {
  UExpression getReceiver();

  UExpression getSelector();

  @Override
  default void accept(org.jetbrains.uast.visitor.UastVisitor visitor) {
    if (visitor.visitQualifiedReferenceExpression(this)) return;
    getReceiver().accept(visitor);
    getSelector().accept(visitor);
  }
}
