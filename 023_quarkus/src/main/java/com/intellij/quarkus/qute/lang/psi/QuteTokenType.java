package com.intellij.quarkus.qute.lang.psi;

import com.intellij.psi.tree.IElementType;
import com.intellij.quarkus.qute.lang.QuteLanguage;

import org.jetbrains.annotations.NotNull;

/**
 * The type of a token of a Qute template.
 */
public class QuteTokenType extends IElementType {
  /**
   * Every token type is bound to the Qute language; the debug name only labels it.
   */
  public QuteTokenType(@NotNull String debugName) {
    super(debugName, QuteLanguage.INSTANCE);
  }
}
