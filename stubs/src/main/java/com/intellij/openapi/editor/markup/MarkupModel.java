// Stand-in for the host platform's MarkupModel: the highlighted ranges of a document.
package com.intellij.openapi.editor.markup;

public interface MarkupModel {
  /**
   * Gives null here; the platform's models never do.
   */
  default RangeHighlighter addRangeHighlighter(int startOffset, int endOffset, int layer, TextAttributes textAttributes, HighlighterTargetArea targetArea) { return null; }

  /** Highlights the whole of one line. */
  default RangeHighlighter addLineHighlighter(int line, int layer, TextAttributes textAttributes) {
    throw new UnsupportedOperationException("this markup model highlights no lines");
  }

  default RangeHighlighter[] getAllHighlighters() { return new RangeHighlighter[0]; }

  default void removeAllHighlighters() { for (RangeHighlighter highlighter : getAllHighlighters()) highlighter.dispose(); }
}
