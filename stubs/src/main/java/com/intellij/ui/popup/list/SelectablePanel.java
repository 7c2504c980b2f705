// Stand-in for the host platform's SelectablePanel (called members only).
package com.intellij.ui.popup.list;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;
import javax.swing.JPanel;

/** A panel that paints a selection behind its content. */
public class SelectablePanel extends JPanel {
  /**
   * Only stored; unlike the platform, nothing here paints the selection.
   */
  private Insets selectionInsets;
  private int selectionArc;
  private Color selectionColor;

  /** A selectable panel around the content. */
  public static SelectablePanel wrap(JPanel content) {
    SelectablePanel panel = new SelectablePanel();
    panel.setLayout(new BorderLayout());
    panel.add(content, BorderLayout.CENTER);
    return panel;
  }

  public void setSelectionInsets(Insets insets) {
    this.selectionInsets = insets;
  }

  public void setSelectionArc(int arc) {
    this.selectionArc = arc;
  }

  public void setSelectionColor(Color color) {
    this.selectionColor = color;
  }
}
