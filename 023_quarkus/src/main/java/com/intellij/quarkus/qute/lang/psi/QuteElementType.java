package com.intellij.quarkus.qute.lang.psi;

import com.intellij.psi.tree.IElementType;
import com.intellij.quarkus.qute.lang.QuteLanguage;

import org.jetbrains.annotations.NotNull;

/**
 * The type of a composite node of a Qute template.
 */
public class QuteElementType extends IElementType {
  /**
   * Every composite node type is bound to the Qute language; the debug name only labels it.
   */
  public QuteElementType(@NotNull String debugName) {
    super(debugName, QuteLanguage.INSTANCE);
  }
}
