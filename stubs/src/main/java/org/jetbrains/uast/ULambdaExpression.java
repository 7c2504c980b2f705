// Stand-in for the host platform's UAST ULambdaExpression.
package org.jetbrains.uast;

import com.intellij.psi.PsiType;

import java.util.List;

public interface ULambdaExpression extends UExpression {
  default List<UParameter> getValueParameters() { return List.of(); }

  /** All parameters, an implicit receiver first. */
  default List<UParameter> getParameters() { return getValueParameters(); }

  UExpression getBody();

  default PsiType getFunctionalInterfaceType() { return getExpressionType(); }

  @Override
  default void accept(org.jetbrains.uast.visitor.UastVisitor visitor) {
    // Skips parameters and afterVisitLambdaExpression, unlike UAST.
    if (visitor.visitLambdaExpression(this)) return;
    getBody().accept(visitor);
  }
}
