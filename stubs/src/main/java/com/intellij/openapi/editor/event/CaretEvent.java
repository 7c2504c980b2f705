// Stand-in for the host platform's CaretEvent.
package com.intellij.openapi.editor.event;

import com.intellij.openapi.editor.Editor;

public class CaretEvent {
  private final Editor editor;

  public CaretEvent(Editor editor) { this.editor = editor; }

  public Editor getEditor() { return editor; }
}
