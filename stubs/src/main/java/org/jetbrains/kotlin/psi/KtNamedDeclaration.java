// Stand-in for the Kotlin plug-in's KtNamedDeclaration.
package org.jetbrains.kotlin.psi;

public interface KtNamedDeclaration extends KtDeclaration {
}
