// Stand-in for the host platform's JBUI.
package com.intellij.util.ui;
import javax.swing.border.Border;
import javax.swing.BorderFactory;
import java.awt.Dimension;

public class JBUI {
  /**
   * This stub returns the value unchanged, unlike the platform, which multiplies it by the UI
   * scale factor.
   */
  public static int scale(int i) { return i; }

  public static Dimension emptySize() { return new Dimension(0, 0); }

  /**
   * These borders are not scaled in this stub, unlike the platform's, whose sizes follow the UI
   * scale.
   */
  public static class Borders {
    public static Border empty(int top, int left, int bottom, int right) { return BorderFactory.createEmptyBorder(top, left, bottom, right); }

    public static Border empty(int topAndBottom, int leftAndRight) { return empty(topAndBottom, leftAndRight, topAndBottom, leftAndRight); }

    public static Border empty() { return empty(0, 0, 0, 0); }

    /** A line of this colour on the sides whose thickness is not 0. */
    public static Border customLine(java.awt.Color color, int top, int left, int bottom, int right) {
      return BorderFactory.createMatteBorder(top, left, bottom, right, color);
    }

    public static Border empty(int offsets) { return empty(offsets, offsets, offsets, offsets); }

    public static Border emptyTop(int offset) { return empty(offset, 0, 0, 0); }

    public static Border emptyLeft(int offset) { return empty(0, offset, 0, 0); }

    public static Border emptyRight(int offset) { return empty(0, 0, 0, offset); }

    public static Border customLineBottom(java.awt.Color color) { return customLine(color, 0, 0, 1, 0); }

    /** A line of this colour and thickness on all four sides. */
    public static Border customLine(java.awt.Color color, int thickness) { return customLine(color, thickness, thickness, thickness, thickness); }
    public static Border customLineTop(java.awt.Color color) { return customLine(color, 1, 0, 0, 0); }
    public static Border customLine(java.awt.Color color) { return customLine(color, 1); }
    public static Border compound(Border outside, Border inside) { return BorderFactory.createCompoundBorder(outside, inside); }
    public static Border empty(java.awt.Insets insets) { return empty(insets.top, insets.left, insets.bottom, insets.right); }
}

  public static java.awt.Insets emptyInsets() { return new java.awt.Insets(0, 0, 0, 0); }

  public static com.intellij.util.ui.JBDimension size(int width, int height) { return new com.intellij.util.ui.JBDimension(width, height); }

  public static com.intellij.util.ui.JBDimension size(int widthAndHeight) { return size(widthAndHeight, widthAndHeight); }

  /** The fonts of the look and feel. */
  public static class Fonts {
    public static JBFont label() { return JBFont.regular(); }
    public static JBFont smallFont() { return JBFont.small(); }
}

  /**
   * These insets are unscaled in this stub, unlike the platform's JBUI insets.
   */
  public static java.awt.Insets insets(int all) { return new java.awt.Insets(all, all, all, all); }

  public static java.awt.Insets insetsTop(int top) { return new java.awt.Insets(top, 0, 0, 0); }

  public static class Panels {
    /** A panel that holds the component in its centre. */
    public static javax.swing.JPanel simplePanel(java.awt.Component component) {
      javax.swing.JPanel panel = new javax.swing.JPanel(new java.awt.BorderLayout());
      panel.add(component, java.awt.BorderLayout.CENTER);
      return panel;
    }
  }

  public static class CurrentTheme {
    public static class MainToolbar {
      public static class Dropdown {
        public static java.awt.Insets borderInsets() { return JBUI.insets(3, 8, 3, 8); }
      }

      public static class Button {
        /** The arc of a hovered button's background. */
        public static com.intellij.ui.JBValue hoverArc() { return new com.intellij.ui.JBValue.UIInteger("MainToolbar.Button.hoverArc", 8); }
      }
    }

    public static class Tooltip {
      /**
       * A fixed grey in this stub; the platform takes the colour from the current theme.
       */
      public static java.awt.Color borderColor() { return java.awt.Color.GRAY; }
    }

    public static class StatusBar {
      public static class Widget {
        /** The name of the border of a status bar widget. */
        public static String borderName() { return "StatusBar.Widget.border"; }

        public static String iconBorderName() { return "StatusBar.Widget.iconBorder"; }
      }
    }
    public static class LicenseDialog {
      public static java.awt.Color getSeparatorColor() { return com.intellij.ui.JBColor.border(); }
    }
    public static class Popup {
      public static class Selection {
        public static final com.intellij.ui.JBValue ARC = new com.intellij.ui.JBValue.UIInteger("Popup.Selection.arc", 8);
        public static final com.intellij.ui.JBValue LEFT_RIGHT_INSET = new com.intellij.ui.JBValue.UIInteger("Popup.Selection.leftRightInset", 12);
      }
    }
    public static class Validator {
      public static java.awt.Color errorBackgroundColor() { return com.intellij.ui.JBColor.namedColor("ValidationTooltip.errorBackground", new java.awt.Color(0xF5E6E7)); }
      public static java.awt.Color errorBorderColor() { return com.intellij.ui.JBColor.namedColor("ValidationTooltip.errorBorderColor", new java.awt.Color(0xE0A8A9)); }
      public static java.awt.Color warningBackgroundColor() { return com.intellij.ui.JBColor.namedColor("ValidationTooltip.warningBackground", new java.awt.Color(0xF5F0E6)); }
    }
    public static class IconBadge {
      public static final java.awt.Color SUCCESS = new java.awt.Color(0x5F, 0xB8, 0x65);
    }
}
  public static JBInsets insetsBottom(int bottom) { return new JBInsets(0, 0, bottom, 0); }
  public static JBInsets insets(int topBottom, int leftRight) { return new JBInsets(topBottom, leftRight, topBottom, leftRight); }
  public static JBInsets insets(int top, int left, int bottom, int right) { return new JBInsets(top, left, bottom, right); }

  /** The scale of the screen's pixels (1 on the stand-in). */
  public static float pixScale() { return 1f; }

  public static float pixScale(float value) { return value * pixScale(); }
}
