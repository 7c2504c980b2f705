package com.intellij.thymeleaf.lang.lexer;

import com.intellij.psi.tree.IElementType;
import com.intellij.thymeleaf.lang.ThymeleafExpressionsLanguage;

/**
 * Element and token type of the Thymeleaf expression language.
 */
public class ThymesElementType extends IElementType {
  /**
   * Binds every type to the Thymeleaf expression language; debugName is the name the type shows in
   * debugging output.
   */
  public ThymesElementType(String debugName) {
    super(debugName, ThymeleafExpressionsLanguage.INSTANCE);
  }
}
