// Stand-in for the Kotlin plug-in's KtClassOrObject.
package org.jetbrains.kotlin.psi;

public interface KtClassOrObject extends KtNamedDeclaration {
}
