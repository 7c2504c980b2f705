// Stand-in for the host platform's UAST UReturnExpression.
package org.jetbrains.uast;

public interface UReturnExpression extends UExpression {
  default UExpression getReturnExpression() { return null; }

  /** The function or lambda that the return leaves. */
  default UElement getJumpTarget() {
    for (UElement parent = getUastParent(); parent != null; parent = parent.getUastParent()) {
      // Return labels are ignored here: the nearest lambda or method is taken, unlike the host.
      if (parent instanceof ULambdaExpression || parent instanceof UMethod) return parent;
    }
    return null;
  }

  @Override
  default void accept(org.jetbrains.uast.visitor.UastVisitor visitor) {
    if (visitor.visitReturnExpression(this)) return;
    UExpression value = getReturnExpression();
    if (value != null) value.accept(visitor);
  }
}
