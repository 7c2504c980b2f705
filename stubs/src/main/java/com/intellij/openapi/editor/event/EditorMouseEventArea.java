// Stand-in for the host platform's EditorMouseEventArea.
package com.intellij.openapi.editor.event;

public enum EditorMouseEventArea {
  EDITING_AREA
}
