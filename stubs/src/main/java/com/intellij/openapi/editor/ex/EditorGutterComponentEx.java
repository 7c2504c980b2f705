// Stand-in for the host platform's EditorGutterComponentEx: the gutter of an editor.
package com.intellij.openapi.editor.ex;

public class EditorGutterComponentEx extends javax.swing.JComponent implements com.intellij.openapi.editor.EditorGutter {
  private boolean paintBackground = true;

  public void setPaintBackground(boolean value) { paintBackground = value; }

  public boolean isPaintBackground() { return paintBackground; }

  private boolean showDefaultGutterPopup = true;

  public void setShowDefaultGutterPopup(boolean show) { showDefaultGutterPopup = show; }

  public boolean isShowDefaultGutterPopup() { return showDefaultGutterPopup; }
}
