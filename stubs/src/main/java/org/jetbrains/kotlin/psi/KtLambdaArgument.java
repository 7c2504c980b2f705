// Stand-in for the Kotlin plug-in's KtLambdaArgument: a lambda passed after a call's parentheses.
package org.jetbrains.kotlin.psi;

public interface KtLambdaArgument extends KtValueArgument {
  default KtLambdaExpression getLambdaExpression() { return getArgumentExpression() instanceof KtLambdaExpression lambda ? lambda : null; }
}
