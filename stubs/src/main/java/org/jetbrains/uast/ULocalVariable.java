// Stand-in for the host platform's UAST ULocalVariable.
package org.jetbrains.uast;

import org.jetbrains.uast.visitor.UastVisitor;

public interface ULocalVariable extends UVariable {
  @Override
  default void accept(UastVisitor visitor) {
    if (!visitor.visitLocalVariable(this) && getUastInitializer() != null) getUastInitializer().accept(visitor);
    // UAST calls afterVisitLocalVariable, and only when visitLocalVariable returns false.
    visitor.afterVisitElement(this);
  }
}
