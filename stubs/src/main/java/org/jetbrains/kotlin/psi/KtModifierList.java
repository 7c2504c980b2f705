// Stand-in for the Kotlin plug-in's KtModifierList.
package org.jetbrains.kotlin.psi;

public interface KtModifierList extends KtElement {

  default java.util.List<KtAnnotationEntry> getAnnotationEntries() { return java.util.List.of(); }

  /** The stand-in reads modifiers from the list's text. */
  default boolean hasModifier(org.jetbrains.kotlin.lexer.KtModifierKeywordToken modifier) {
    return java.util.Arrays.asList(getText().split("\\s+")).contains(modifier.getValue());
  }
}
