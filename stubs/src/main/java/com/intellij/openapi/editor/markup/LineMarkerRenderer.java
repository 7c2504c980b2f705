// Stand-in for the host platform's LineMarkerRenderer: paints a highlighter's mark in the editor's gutter.
package com.intellij.openapi.editor.markup;

public interface LineMarkerRenderer {
  void paint(com.intellij.openapi.editor.Editor editor, java.awt.Graphics g, java.awt.Rectangle r);
}
