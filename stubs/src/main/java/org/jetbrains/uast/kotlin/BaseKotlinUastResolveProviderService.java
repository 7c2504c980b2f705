// Stand-in for the Kotlin plug-in's UAST resolve service: resolves Kotlin expressions through their references.
package org.jetbrains.uast.kotlin;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import org.jetbrains.kotlin.psi.KtExpression;

public class BaseKotlinUastResolveProviderService {
  /** The declaration the first resolving reference of the expression leads to. */
  public PsiElement resolveToDeclaration(KtExpression expression) {
    for (PsiReference reference : expression.getReferences()) {
      PsiElement target = reference.resolve();
      if (target != null) return target;
    }
    return null;
  }
}
