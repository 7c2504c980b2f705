// Stand-in for the host platform's JBBox (called members only).
package com.intellij.ui.components;

import javax.swing.Box;

/** A box layout container. */
public class JBBox extends Box {
  public JBBox(int axis) {
    super(axis);
  }

  public static JBBox createHorizontalBox() {
    return new JBBox(javax.swing.BoxLayout.X_AXIS);
  }
}
