// Stand-in for the Kotlin plug-in's KtParameter.
package org.jetbrains.kotlin.psi;

public interface KtParameter extends KtCallableDeclaration {
}
