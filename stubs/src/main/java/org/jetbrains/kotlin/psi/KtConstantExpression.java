// Stand-in for the Kotlin plug-in's KtConstantExpression.
package org.jetbrains.kotlin.psi;

public interface KtConstantExpression extends KtExpression {
}
