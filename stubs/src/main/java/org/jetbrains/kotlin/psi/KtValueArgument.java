// Stand-in for the Kotlin plug-in's KtValueArgument.
package org.jetbrains.kotlin.psi;

public interface KtValueArgument extends KtElement {

  /**
   * Always null here, unlike the plug-in, so getLambdaExpression is null too.
   */
  default KtExpression getArgumentExpression() { return null; }

  default KtValueArgumentName getArgumentName() { return null; }
}
