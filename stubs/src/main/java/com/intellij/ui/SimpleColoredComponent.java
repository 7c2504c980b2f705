// Stand-in for the host platform's SimpleColoredComponent.
package com.intellij.ui;
import javax.swing.Icon;
import java.util.List;
import java.util.ArrayList;
import java.awt.Graphics;
import java.awt.FontMetrics;
import java.awt.Font;
import java.awt.Dimension;

public class SimpleColoredComponent extends javax.swing.JComponent {
  private final List<String> myFragments = new ArrayList<>();
  private final List<SimpleTextAttributes> myAttributes = new ArrayList<>();
  private Icon myIcon;
  /**
   * This flag is stored but never read; this stub paints no focus border, unlike the platform
   * component.
   */
  private boolean myPaintFocusBorder = true;

  public SimpleColoredComponent() { updateUI(); }

  /** Takes the look and feel's label font unless one was set, as a Swing label does. */
  @Override
  public void updateUI() {
    if (getFont() == null || getFont() instanceof javax.swing.plaf.UIResource) setFont(javax.swing.UIManager.getFont("Label.font"));
  }

  public SimpleColoredComponent append(String fragment) { return append(fragment, SimpleTextAttributes.REGULAR_ATTRIBUTES); }

  public SimpleColoredComponent append(String fragment, SimpleTextAttributes attributes) {
    myFragments.add(fragment);
    myAttributes.add(modifyAttributes(attributes));
    repaint();
    return this;
  }

  protected SimpleTextAttributes modifyAttributes(SimpleTextAttributes attributes) { return attributes; }

  public void clear() {
    myFragments.clear();
    myAttributes.clear();
    myIcon = null;
  }

  public void setIcon(Icon icon) { myIcon = icon; }

  public Icon getIcon() { return myIcon; }

  public void setPaintFocusBorder(boolean paintFocusBorder) { myPaintFocusBorder = paintFocusBorder; }

  public String getCharSequence() { return String.join("", myFragments); }

  @Override
  public Dimension getPreferredSize() {
    FontMetrics fm = getFontMetrics(getFont() == null ? new Font(Font.DIALOG, Font.PLAIN, 12) : getFont());
    int iconWidth = myIcon == null ? 0 : myIcon.getIconWidth() + 2;
    return new Dimension(iconWidth + fm.stringWidth(getCharSequence()) + 4, fm.getHeight() + 2);
  }

  @Override
  protected void paintComponent(Graphics g) {
    if (isOpaque() && getBackground() != null) {
      g.setColor(getBackground());
      g.fillRect(0, 0, getWidth(), getHeight());
    }
    int x = 2;
    if (myIcon != null) {
      myIcon.paintIcon(this, g, x, 1);
      x += myIcon.getIconWidth() + 2;
    }
    Font font = getFont() == null ? new Font(Font.DIALOG, Font.PLAIN, 12) : getFont();
    for (int i = 0; i < myFragments.size(); i++) {
      SimpleTextAttributes attributes = myAttributes.get(i);
      // Only bold and italic reach the font. This stub draws no underline, strikeout or
      // background, which the platform component does.
      g.setFont(font.deriveFont(attributes.getStyle()));
      g.setColor(attributes.getFgColor() != null ? attributes.getFgColor() : getForeground());
      FontMetrics fm = g.getFontMetrics();
      g.drawString(myFragments.get(i), x, fm.getAscent() + 1);
      x += fm.stringWidth(myFragments.get(i));
    }
  }

  /** The index of the fragment painted at x (measured from the component's left edge), or -1. */
  public int findFragmentAt(int x) {
    int left = 2 + (myIcon == null ? 0 : myIcon.getIconWidth() + 2);
    Font font = getFont() == null ? new Font(Font.DIALOG, Font.PLAIN, 12) : getFont();
    for (int i = 0; i < myFragments.size(); i++) {
      FontMetrics fm = getFontMetrics(font.deriveFont(myAttributes.get(i).getStyle()));
      int right = left + fm.stringWidth(myFragments.get(i));
      if (x >= left && x < right) return i;
      left = right;
    }
    return -1;
  }

  /** Appends a fragment that takes at least the padding in width, aligned as given (the stand-in ignores both). */
  public void append(String fragment, SimpleTextAttributes attributes, int padding, int align) { append(fragment, attributes); }
}
