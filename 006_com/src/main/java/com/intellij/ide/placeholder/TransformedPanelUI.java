/*
 * Panel UI that paints directly into a Graphics2DDelegate but first passes any other Graphics
 * through JBSwingUtilities.runGlobalCGTransform and paints into the result.
 */
package com.intellij.ide.placeholder;

import com.intellij.ui.Graphics2DDelegate;
import com.intellij.util.ui.JBSwingUtilities;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicPanelUI;

class TransformedPanelUI extends BasicPanelUI {
  @Override
  public void update(Graphics g, JComponent c) {
    if (g instanceof Graphics2DDelegate) {
      super.update(g, c);
    } else {
      super.update(JBSwingUtilities.runGlobalCGTransform(c, g), c);
    }
  }
}
