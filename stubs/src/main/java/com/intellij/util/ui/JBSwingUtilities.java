// Stand-in for the host platform's JBSwingUtilities (called members only).
package com.intellij.util.ui;

import java.awt.Graphics;
import javax.swing.JComponent;

/** Swing helpers. */
public class JBSwingUtilities {
  /** The graphics to paint the component with; the stand-in applies no global transform. */
  public static Graphics runGlobalCGTransform(JComponent component, Graphics g) {
    return g;
  }
}
