// Stand-in for the Kotlin plug-in's KtCollectionLiteralExpression.
package org.jetbrains.kotlin.psi;

public interface KtCollectionLiteralExpression extends KtExpression {

  /**
   * Always empty here; the plug-in returns the literal's elements.
   */
  default java.util.List<KtExpression> getInnerExpressions() { return java.util.List.of(); }
}
