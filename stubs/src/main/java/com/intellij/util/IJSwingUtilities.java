// Stand-in for the host platform's IJSwingUtilities: Swing helpers.
package com.intellij.util;

import javax.swing.SwingUtilities;
import java.awt.Component;

public class IJSwingUtilities {
  /** Makes the component tree take the current look and feel. */
  public static void updateComponentTreeUI(Component component) {
    if (component != null) SwingUtilities.updateComponentTreeUI(component);
  }
}
