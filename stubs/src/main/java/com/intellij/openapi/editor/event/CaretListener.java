// Stand-in for the host platform's CaretListener.
package com.intellij.openapi.editor.event;

public interface CaretListener {
  default void caretPositionChanged(CaretEvent event) { }
}
