package com.intellij.quarkus.qute.lang.psi.tree;

import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.IFileElementType;
import com.intellij.quarkus.qute.lang.QuteLanguage;
import com.intellij.quarkus.qute.lang.psi.QuteTokenType;

/**
 * The element types of a Qute template beside the grammar's: the file, the template text between
 * expressions and the comments, which the parser skips.
 */
public interface QuteElementTypes extends QuteElementTypesGenerated {
  /**
   * The strings passed here are the types' debug names, as shown in PSI tree views.
   */
  IFileElementType QUTE_FILE = new IFileElementType("QUTE_FILE", QuteLanguage.INSTANCE);
  /**
   * Template block and comment are token types, made here rather than by the grammar.
   */
  IElementType QUTE_TEMPLATE_BLOCK = new QuteTokenType("QUTE_TEMPLATE_BLOCK");
  IElementType QUTE_COMMENT = new QuteTokenType("QUTE_COMMENT");
}
