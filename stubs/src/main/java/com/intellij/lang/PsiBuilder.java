// Stand-in for the host platform's PsiBuilder: walks the tokens of a text, skipping whitespace and
// comments, and records markers from which the syntax tree is built.
package com.intellij.lang;

import com.intellij.psi.tree.IElementType;

public interface PsiBuilder {
  CharSequence getOriginalText();

  /** The type of the current significant token, or null at the end. */
  IElementType getTokenType();

  String getTokenText();

  int getCurrentOffset();

  void advanceLexer();

  boolean eof();

  /** The type of the steps-th significant token after the current one. */
  IElementType lookAhead(int steps);

  /** The type of the raw token (whitespace and comments included) at the current raw index plus steps. */
  IElementType rawLookup(int steps);

  int rawTokenIndex();

  Marker mark();

  void error(String message);

  /** The most recently completed marker that is still in the tree, or null. */
  Marker getLatestDoneMarker();

  ASTNode getTreeBuilt();

  interface Marker {
    Marker precede();

    void drop();

    void rollbackTo();

    void done(IElementType type);

    void error(String message);

    void setCustomEdgeTokenBinders(WhitespacesAndCommentsBinder left, WhitespacesAndCommentsBinder right);

    /** The type the marker was completed with, or null while it is open. */
    IElementType getTokenType();
  }
}
