// Stand-in for the Kotlin plug-in's KtDeclarationModifierList.
package org.jetbrains.kotlin.psi;

public interface KtDeclarationModifierList extends KtModifierList {
}
