// Stand-in for the Kotlin plug-in's UAST call of a Kotlin function.
package org.jetbrains.uast.kotlin;

import org.jetbrains.kotlin.psi.KtCallElement;
import org.jetbrains.uast.UCallExpression;
import org.jetbrains.uast.UElement;

public class KotlinUFunctionCallExpression implements UCallExpression {
  private final KtCallElement sourcePsi;
  private final UElement parent;

  public KotlinUFunctionCallExpression(KtCallElement sourcePsi, UElement givenParent) {
    this.sourcePsi = sourcePsi;
    this.parent = givenParent;
  }

  @Override
  public KtCallElement getSourcePsi() { return sourcePsi; }

  @Override
  public UElement getUastParent() { return parent; }

  public BaseKotlinUastResolveProviderService getBaseResolveProviderService() { return new BaseKotlinUastResolveProviderService(); }
}
