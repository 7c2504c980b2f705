// Stand-in for the Kotlin plug-in's KtTypeParameter.
package org.jetbrains.kotlin.psi;

public interface KtTypeParameter extends KtNamedDeclaration {
}
