// Stand-in for the host platform's HighlighterTargetArea.
package com.intellij.openapi.editor.markup;

public enum HighlighterTargetArea {
  /**
   * Only EXACT_RANGE here; the platform also has LINES_IN_RANGE.
   */
  EXACT_RANGE;
}
