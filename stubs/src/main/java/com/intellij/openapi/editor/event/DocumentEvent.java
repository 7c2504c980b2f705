// Stand-in for the host platform's DocumentEvent.
package com.intellij.openapi.editor.event;

public interface DocumentEvent {
  default com.intellij.openapi.editor.Document getDocument() { return null; }
}
