// Stand-in for the Kotlin plug-in's KtDotQualifiedExpression: receiver.selector.
package org.jetbrains.kotlin.psi;

public interface KtDotQualifiedExpression extends KtExpression {
}
