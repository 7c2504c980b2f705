package app.editor;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import javax.swing.Icon;

/** An icon painted at a scale. */
class ScaledIcon implements Icon {
  private final Icon icon;
  private final double factor;

  ScaledIcon(Icon icon, double factor) {
    this.icon = icon;
    this.factor = factor;
  }

  public void paintIcon(Component c, Graphics g, int x, int y) {
    // A copy, so the translate and scale do not stay on the caller's graphics.
    Graphics2D g2 = (Graphics2D) g.create();
    g2.translate(x, y);
    g2.scale(factor, factor);
    icon.paintIcon(c, g2, 0, 0);
    g2.dispose();
  }

  public int getIconWidth() {
    // Rounded: a 16-pixel icon at 1.5 reports 24, and at 1.1 reports 18 (17.6).
    return (int) Math.round(icon.getIconWidth() * factor);
  }

  public int getIconHeight() {
    return (int) Math.round(icon.getIconHeight() * factor);
  }
}
