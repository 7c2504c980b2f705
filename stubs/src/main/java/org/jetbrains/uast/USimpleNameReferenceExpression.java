// Stand-in for the host platform's UAST USimpleNameReferenceExpression: a plain name.
package org.jetbrains.uast;

import com.intellij.psi.PsiElement;

public interface USimpleNameReferenceExpression extends UReferenceExpression {
  String getIdentifier();

  default PsiElement resolve() { return null; }

  @Override
  default void accept(org.jetbrains.uast.visitor.UastVisitor visitor) { visitor.visitSimpleNameReferenceExpression(this); }
}
