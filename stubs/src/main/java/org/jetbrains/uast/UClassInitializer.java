// Stand-in for the host platform's UAST UClassInitializer: a static or instance initializer block.
package org.jetbrains.uast;

public interface UClassInitializer extends UDeclaration {
  default UExpression getUastBody() { return null; }

  @Override
  default void accept(org.jetbrains.uast.visitor.UastVisitor visitor) {
    // Never calls afterVisitInitializer, unlike UAST.
    if (visitor.visitInitializer(this)) return;
    UExpression body = getUastBody();
    if (body != null) body.accept(visitor);
  }
}
