// Stand-in for the host platform's EditorHighlighter.
package com.intellij.openapi.editor.highlighter;

public interface EditorHighlighter {

  /** An iterator over the highlighted tokens from the offset. */
  HighlighterIterator createIterator(int startOffset);
}
