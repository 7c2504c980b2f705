// Stand-in for the host platform's UIUtil.
package com.intellij.util.ui;
import javax.swing.UIManager;
import javax.swing.SwingUtilities;
import javax.swing.Icon;
import java.lang.reflect.InvocationTargetException;
import java.awt.Color;

public class UIUtil {
  public static final java.awt.Color TRANSPARENT_COLOR = new java.awt.Color(0, 0, 0, 0);

  /** Puts [border] around the component's own border. */
  public static void addBorder(javax.swing.JComponent component, javax.swing.border.Border border) {
    component.setBorder(component.getBorder() == null ? border : javax.swing.BorderFactory.createCompoundBorder(border, component.getBorder()));
  }

  /** A style sheet that sets the font (and the colors of text and links, when given) of HTML text. */
  public static String getCssFontDeclaration(java.awt.Font font, java.awt.Color fgColor, java.awt.Color linkColor, String liImg) {
    StringBuilder css = new StringBuilder("<style>body, div, td, p {font-family: ").append(font.getFamily())
      .append("; font-size: ").append(font.getSize()).append("pt;");
    if (fgColor != null) css.append(" color: ").append(toHex(fgColor)).append(';');
    css.append('}');
    if (linkColor != null) css.append(" a {color: ").append(toHex(linkColor)).append(";}");
    if (liImg != null) css.append(" li {list-style-image: url(").append(liImg).append(");}");
    return css.append("</style>").toString();
  }

  private static String toHex(java.awt.Color color) {
    return String.format("#%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue());
  }
  /** The font with a fallback for the characters it lacks: the stand-in host uses the font as it is. */
  public static java.awt.Font getFontWithFallback(java.awt.Font font) { return font; }

  public static void invokeLaterIfNeeded(Runnable runnable) {
    if (SwingUtilities.isEventDispatchThread()) runnable.run();
    else SwingUtilities.invokeLater(runnable);
  }

  public static void invokeAndWaitIfNeeded(Runnable runnable) {
    if (SwingUtilities.isEventDispatchThread()) {
      runnable.run();
      return;
    }
    try {
      SwingUtilities.invokeAndWait(runnable);
    }
    catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
    catch (InvocationTargetException e) {
      if (e.getCause() instanceof RuntimeException re) throw re;
      throw new RuntimeException(e.getCause());
    }
  }

  /**
   * A blank 16-pixel icon in this stub, unlike the platform, which gives its balloon warning icon.
   */
  public static Icon getBalloonWarningIcon() { return EmptyIcon.ICON_16; }

  public static String rightArrow() { return "\u2192"; }

  private static Color color(String key, Color fallback) {
    Color color = UIManager.getColor(key);
    return color == null ? fallback : color;
  }

  public static Color getTableBackground() { return color("Table.background", Color.WHITE); }

  public static Color getLabelBackground() { return color("Label.background", Color.LIGHT_GRAY); }

  public static Color getLabelDisabledForeground() { return color("Label.disabledForeground", Color.GRAY); }

  public static javax.swing.Icon getErrorIcon() { return javax.swing.UIManager.getIcon("OptionPane.errorIcon"); }

  public static java.awt.Color getTextFieldBackground() {
    java.awt.Color color = javax.swing.UIManager.getColor("TextField.background");
    return color == null ? java.awt.Color.WHITE : color;
  }

  public static int getTreeLeftChildIndent() { return javax.swing.UIManager.getInt("Tree.leftChildIndent"); }

  public static int getTreeRightChildIndent() { return javax.swing.UIManager.getInt("Tree.rightChildIndent"); }

  public static java.awt.Insets getRegularPanelInsets() { return new java.awt.Insets(8, 12, 8, 12); }

  public static java.awt.Color getInactiveTextColor() { return color("Label.disabledForeground", java.awt.Color.GRAY); }

  /** Aligns the labels of the components to the widest one. */
  public static void mergeComponentsWithAnchor(com.intellij.ui.PanelWithAnchor... components) {
    javax.swing.JComponent widest = null;
    for (com.intellij.ui.PanelWithAnchor component : components) {
      javax.swing.JComponent anchor = component.getAnchor();
      if (anchor != null && (widest == null || anchor.getPreferredSize().width > widest.getPreferredSize().width)) widest = anchor;
    }
    for (com.intellij.ui.PanelWithAnchor component : components) component.setAnchor(widest);
  }

  /**
   * This stub ignores focused, unlike the platform, which gives an unfocused selection its own
   * colour.
   */
  public static Color getTreeBackground(boolean selected, boolean focused) {
    return selected ? color("Tree.selectionBackground", new Color(0x2675BF)) : color("Tree.background", Color.WHITE);
  }

  /** Sets the background of the component and of its children. */
  public static void changeBackGround(java.awt.Component component, Color background) {
    component.setBackground(background);
    if (component instanceof java.awt.Container container) {
      for (java.awt.Component child : container.getComponents()) changeBackGround(child, background);
    }
  }

  /** Makes the window a child of the component for focus and painting, though it is not in its hierarchy (null: none). */
  public static void setFosterParent(javax.swing.JComponent component, java.awt.Component parent) {
    component.putClientProperty("UIUtil.fosterParent", parent);
  }

  public static void setFosterParent(java.awt.Window window, java.awt.Component parent) {
    if (window instanceof javax.swing.RootPaneContainer container) setFosterParent(container.getRootPane(), parent);
  }

  /** The index of the mnemonic that '&' (or '_') marks in the text, or -1. */
  public static int getDisplayMnemonicIndex(String text) {
    int index = text.indexOf('&');
    if (index < 0) index = text.indexOf('_');
    return index >= 0 && index + 1 < text.length() ? index : -1;
  }

  /** The text without its mnemonic marker. */
  public static String removeMnemonic(String text) {
    int index = getDisplayMnemonicIndex(text);
    return index < 0 ? text : text.substring(0, index) + text.substring(index + 1);
  }
  /** Whether the dark look and feel is on; the stand-in host runs the light one. */
  public static boolean isUnderDarcula() { return false; }
  public static void drawImage(java.awt.Graphics g, java.awt.Image image, int x, int y, java.awt.image.ImageObserver observer) { g.drawImage(image, x, y, observer); }
  public static java.awt.Color getListBackground() { return javax.swing.UIManager.getColor("List.background"); }
  /**
   * The focused flag is ignored here and in the methods below, unlike the platform, which gives an
   * unfocused selection other colours.
   */
  public static java.awt.Color getListSelectionBackground(boolean focused) { return javax.swing.UIManager.getColor("List.selectionBackground"); }
  public static java.awt.Color getListBackground(boolean selected, boolean focused) { return selected ? javax.swing.UIManager.getColor("List.selectionBackground") : getListBackground(); }
  public static java.awt.Color getListForeground(boolean selected, boolean focused) { return javax.swing.UIManager.getColor(selected ? "List.selectionForeground" : "List.foreground"); }

  public static Color getTableSelectionForeground(boolean focused) { return color("Table.selectionForeground", Color.WHITE); }
}
