// Stand-in for the Kotlin plug-in's KtObjectDeclaration.
package org.jetbrains.kotlin.psi;

public interface KtObjectDeclaration extends KtClassOrObject {

  default boolean isCompanion() { return hasModifier(org.jetbrains.kotlin.lexer.KtTokens.COMPANION_KEYWORD); }
}
