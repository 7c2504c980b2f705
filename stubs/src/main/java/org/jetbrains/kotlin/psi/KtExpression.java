// Stand-in for the Kotlin plug-in's KtExpression.
package org.jetbrains.kotlin.psi;

public interface KtExpression extends KtElement {
}
