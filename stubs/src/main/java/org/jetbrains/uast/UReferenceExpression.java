// Stand-in for the host platform's UAST UReferenceExpression.
package org.jetbrains.uast;

public interface UReferenceExpression extends UExpression, UResolvable {
  /** The name of the element the reference resolves to. */
  default String getResolvedName() {
    com.intellij.psi.PsiElement target = resolve();
    return target instanceof com.intellij.psi.PsiNamedElement named ? named.getName() : null;
  }
}
