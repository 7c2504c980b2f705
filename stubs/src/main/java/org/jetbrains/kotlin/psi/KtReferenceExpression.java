// Stand-in for the Kotlin plug-in's KtReferenceExpression.
package org.jetbrains.kotlin.psi;

public interface KtReferenceExpression extends KtExpression {
}
