// Stand-in for the Kotlin plug-in's KtStringTemplateExpression.
package org.jetbrains.kotlin.psi;

public interface KtStringTemplateExpression extends KtExpression {
}
