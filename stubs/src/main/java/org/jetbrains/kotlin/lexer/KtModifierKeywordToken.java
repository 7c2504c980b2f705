// Stand-in for the Kotlin plug-in's KtModifierKeywordToken.
package org.jetbrains.kotlin.lexer;

/** A keyword token of Kotlin, such as a modifier; its value is the keyword as written. */
public class KtModifierKeywordToken extends com.intellij.psi.tree.IElementType {
  private final String value;

  public KtModifierKeywordToken(String value) {
    super(value, org.jetbrains.kotlin.idea.KotlinLanguage.INSTANCE);
    this.value = value;
  }

  public String getValue() { return value; }
}
