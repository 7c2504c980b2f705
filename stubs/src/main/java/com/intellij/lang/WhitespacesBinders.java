// Stand-in for the host platform's WhitespacesBinders: the common edge binders.
package com.intellij.lang;

public final class WhitespacesBinders {
  private WhitespacesBinders() { }

  /** A node's start leaves the whitespace and comments before it outside. */
  public static final WhitespacesAndCommentsBinder DEFAULT_LEFT_BINDER = (tokens, atStreamEdge, getter) -> tokens.size();

  /** A node's end leaves the whitespace and comments after it outside. */
  public static final WhitespacesAndCommentsBinder DEFAULT_RIGHT_BINDER = (tokens, atStreamEdge, getter) -> 0;

  /** A node's end takes in all whitespace and comments after it. */
  public static final WhitespacesAndCommentsBinder GREEDY_RIGHT_BINDER = (tokens, atStreamEdge, getter) -> tokens.size();
}
