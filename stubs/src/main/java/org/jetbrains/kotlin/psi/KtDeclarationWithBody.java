// Stand-in for the Kotlin plug-in's KtDeclarationWithBody.
package org.jetbrains.kotlin.psi;

public interface KtDeclarationWithBody extends KtDeclaration {
}
