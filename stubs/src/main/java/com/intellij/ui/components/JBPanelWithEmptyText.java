// Stand-in for the host platform's JBPanelWithEmptyText: a panel that shows a text while it has nothing else.
package com.intellij.ui.components;

import java.awt.Graphics;

public class JBPanelWithEmptyText extends JBPanel<JBPanelWithEmptyText> {
  private String emptyText = "";

  public JBPanelWithEmptyText() { }

  public JBPanelWithEmptyText withEmptyText(String text) {
    emptyText = text;
    return this;
  }

  /**
   * A String here, unlike the platform's StatusText.
   */
  public String getEmptyText() { return emptyText; }

  @Override
  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    if (getComponentCount() <= 1 && !emptyText.isEmpty()) {
      g.setColor(getForeground());
      int width = g.getFontMetrics().stringWidth(emptyText);
      g.drawString(emptyText, Math.max(0, (getWidth() - width) / 2), getHeight() / 2);
    }
  }
}
