// Stand-in for the Kotlin plug-in's KtReturnExpression.
package org.jetbrains.kotlin.psi;

public interface KtReturnExpression extends KtExpression {
}
