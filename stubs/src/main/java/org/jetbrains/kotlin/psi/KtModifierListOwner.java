// Stand-in for the Kotlin plug-in's KtModifierListOwner.
package org.jetbrains.kotlin.psi;

public interface KtModifierListOwner extends KtAnnotated {

  /**
   * Null here, unlike the plug-in, so hasModifier is always false.
   */
  default KtModifierList getModifierList() { return null; }

  default boolean hasModifier(org.jetbrains.kotlin.lexer.KtModifierKeywordToken modifier) {
    KtModifierList list = getModifierList();
    return list != null && list.hasModifier(modifier);
  }

  default void addModifier(org.jetbrains.kotlin.lexer.KtModifierKeywordToken modifier) { throw new UnsupportedOperationException("the stand-in has no syntax tree to change"); }

  default void removeModifier(org.jetbrains.kotlin.lexer.KtModifierKeywordToken modifier) { throw new UnsupportedOperationException("the stand-in has no syntax tree to change"); }

  default KtAnnotationEntry addAnnotationEntry(KtAnnotationEntry annotationEntry) { throw new UnsupportedOperationException("the stand-in has no syntax tree to change"); }
}
