// Stand-in for the Kotlin plug-in's KtLambdaExpression: { parameters -> body }.
package org.jetbrains.kotlin.psi;

import java.util.List;

public interface KtLambdaExpression extends KtExpression {
  default List<KtParameter> getValueParameters() { return List.of(); }

  /**
   * Always null here; the plug-in returns the lambda's body.
   */
  default KtBlockExpression getBodyExpression() { return null; }
}
