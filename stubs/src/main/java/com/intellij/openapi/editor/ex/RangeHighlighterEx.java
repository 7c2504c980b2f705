// Stand-in for the host platform's RangeHighlighterEx: a highlighter with its id and layout flags.
package com.intellij.openapi.editor.ex;

import com.intellij.openapi.editor.markup.RangeHighlighter;

public interface RangeHighlighterEx extends RangeHighlighter, RangeMarkerEx {
  @Override
  int getStartOffset();

  @Override
  int getEndOffset();

  @Override
  default long getId() { return System.identityHashCode(this); }

  default boolean isThinErrorStripeMark() { return false; }
}
