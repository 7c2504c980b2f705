// Stand-in for the Kotlin plug-in's KtObjectDeclaration.
package org.jetbrains.kotlin.psi;

public interface KtObjectDeclaration extends KtClassOrObject {
}
