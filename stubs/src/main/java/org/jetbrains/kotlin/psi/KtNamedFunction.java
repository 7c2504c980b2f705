// Stand-in for the Kotlin plug-in's KtNamedFunction.
package org.jetbrains.kotlin.psi;

public interface KtNamedFunction extends KtFunction {
}
