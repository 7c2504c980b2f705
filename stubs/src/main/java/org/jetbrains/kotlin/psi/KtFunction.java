// Stand-in for the Kotlin plug-in's KtFunction.
package org.jetbrains.kotlin.psi;

public interface KtFunction extends KtCallableDeclaration, KtDeclarationWithBody {
}
