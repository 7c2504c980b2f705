// Stand-in for the Kotlin plug-in's KtClass.
package org.jetbrains.kotlin.psi;

public interface KtClass extends KtClassOrObject {

  default boolean isData() { return hasModifier(org.jetbrains.kotlin.lexer.KtTokens.DATA_KEYWORD); }

  default boolean isAnnotation() { return hasModifier(org.jetbrains.kotlin.lexer.KtTokens.ANNOTATION_KEYWORD); }
}
