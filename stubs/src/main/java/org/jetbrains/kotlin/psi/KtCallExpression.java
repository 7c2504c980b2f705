// Stand-in for the Kotlin plug-in's KtCallExpression.
package org.jetbrains.kotlin.psi;

public interface KtCallExpression extends KtExpression, KtCallElement {
}
