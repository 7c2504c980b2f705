// Stand-in for the host platform's HighlighterIterator.
package com.intellij.openapi.editor.highlighter;

public interface HighlighterIterator {

  int getStart();

  int getEnd();

  com.intellij.psi.tree.IElementType getTokenType();

  void advance();

  void retreat();

  boolean atEnd();
}
