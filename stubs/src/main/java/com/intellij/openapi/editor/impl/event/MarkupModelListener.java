// Stand-in for the host platform's MarkupModelListener: told when highlighters come and go in a markup model.
package com.intellij.openapi.editor.impl.event;

import com.intellij.openapi.editor.ex.RangeHighlighterEx;

public interface MarkupModelListener extends java.util.EventListener {
  default void afterAdded(RangeHighlighterEx highlighter) { }

  default void afterRemoved(RangeHighlighterEx highlighter) { }
}
