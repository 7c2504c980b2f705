// Stand-in for the Kotlin plug-in's KtCallableDeclaration.
package org.jetbrains.kotlin.psi;

public interface KtCallableDeclaration extends KtNamedDeclaration {
}
