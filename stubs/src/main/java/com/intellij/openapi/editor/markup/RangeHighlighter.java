// Stand-in for the host platform's RangeHighlighter: a highlighted range of a document.
package com.intellij.openapi.editor.markup;

public interface RangeHighlighter extends com.intellij.openapi.util.UserDataHolder {
  default int getStartOffset() { return 0; }

  default int getEndOffset() { return 0; }

  default TextAttributes getTextAttributes() { return null; }

  default LineMarkerRenderer getLineMarkerRenderer() { return null; }

  default int getLayer() { return HighlighterLayer.SYNTAX; }

  default boolean isGreedyToLeft() { return false; }

  default boolean isGreedyToRight() { return false; }

  /** Removes the highlighter from its markup model. */
  default void dispose() { }
}
