// Stand-in for the Kotlin plug-in's KtProperty.
package org.jetbrains.kotlin.psi;

public interface KtProperty extends KtCallableDeclaration {
}
