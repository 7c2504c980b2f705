package com.intellij.micronaut.el.lexer;

import com.intellij.micronaut.el.MicronautELLanguage;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;

/**
 * The tokens of the Micronaut expression language.
 */
public interface MnLexerElementTypes {
  /**
   * Debug names are the token text for punctuation and the token class for the rest, such as
   * IDENTIFIER.
   */
  IElementType MN_EL_SHEBANG_START = token("#{");
  /**
   * One closing token serves "#{", "${" and "{"; there is no separate right brace for each.
   */
  IElementType MN_EL_RBRACE = token("}");
  IElementType MN_EL_LPARENTH = token("(");
  IElementType MN_EL_RPARENTH = token(")");
  IElementType MN_EL_LBRACKET = token("[");
  IElementType MN_EL_RBRACKET = token("]");
  IElementType MN_EL_LBRACE = token("{");
  IElementType MN_EL_COMMA = token(",");
  IElementType MN_EL_COLON = token(":");
  IElementType MN_EL_DOT = token(".");
  /**
   * Safe navigation is a single token, distinct from QUESTION followed by DOT, and is a selection
   * like the plain dot.
   */
  IElementType MN_EL_SAFE_DOT = token("?.");
  /**
   * "@" and "#" are in SELECTIONS: they select a bean or a variable rather than operate on values.
   */
  IElementType MN_EL_AT = token("@");
  IElementType MN_EL_HASH = token("#");
  IElementType MN_EL_DOLLAR_LBRACE = token("${");
  IElementType MN_EL_PLUS = token("+");
  IElementType MN_EL_MINUS = token("-");
  IElementType MN_EL_MUL = token("*");
  IElementType MN_EL_DIV = token("/");
  IElementType MN_EL_MOD = token("%");
  IElementType MN_EL_POW = token("^");
  IElementType MN_EL_EQ = token("==");
  IElementType MN_EL_NE = token("!=");
  IElementType MN_EL_LT = token("<");
  IElementType MN_EL_LE = token("<=");
  IElementType MN_EL_GT = token(">");
  IElementType MN_EL_GE = token(">=");
  IElementType MN_EL_AND = token("&&");
  IElementType MN_EL_OR = token("||");
  IElementType MN_EL_NOT = token("!");
  IElementType MN_EL_QUESTION = token("?");
  /**
   * The Elvis operator is one token, not QUESTION followed by COLON.
   */
  IElementType MN_EL_ELVIS = token("?:");
  IElementType MN_EL_ASSIGN = token("=");
  IElementType MN_EL_INCREMENT = token("++");
  IElementType MN_EL_DECREMENT = token("--");
  IElementType MN_EL_IDENTIFIER = token("IDENTIFIER");
  IElementType MN_EL_KEYWORD = token("KEYWORD");
  IElementType MN_EL_NUMBER = token("NUMBER");
  IElementType MN_EL_STRING = token("STRING");
  IElementType MN_EL_WHITE_SPACE = token("WHITE_SPACE");
  IElementType MN_EL_BAD_CHARACTER = token("BAD_CHARACTER");

  /** Operator tokens. */
  TokenSet OPERATIONS = TokenSet.create(MN_EL_PLUS, MN_EL_MINUS, MN_EL_MUL, MN_EL_DIV, MN_EL_MOD, MN_EL_POW, MN_EL_EQ, MN_EL_NE,
                                        MN_EL_LT, MN_EL_LE, MN_EL_GT, MN_EL_GE, MN_EL_AND, MN_EL_OR, MN_EL_NOT, MN_EL_QUESTION,
                                        MN_EL_ELVIS, MN_EL_ASSIGN, MN_EL_INCREMENT, MN_EL_DECREMENT, MN_EL_COLON);

  /** Tokens that select a member, a bean or a variable. */
  TokenSet SELECTIONS = TokenSet.create(MN_EL_DOT, MN_EL_SAFE_DOT, MN_EL_AT, MN_EL_HASH);

  /**
   * Each call makes a new type; tokens compare by identity, so the debug name only shows in
   * debugging output.
   */
  private static IElementType token(String debugName) {
    return new IElementType(debugName, MicronautELLanguage.INSTANCE);
  }
}
