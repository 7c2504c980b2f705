// Stand-in for the Kotlin plug-in's KtValueArgument.
package org.jetbrains.kotlin.psi;

public interface KtValueArgument extends KtElement {
}
