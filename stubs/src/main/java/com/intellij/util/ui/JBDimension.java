// Stand-in for the host platform's JBDimension.
package com.intellij.util.ui;

public class JBDimension extends java.awt.Dimension {
  /**
   * Unlike the platform's JBDimension, which scales both sizes, this stub keeps them as given.
   */
  public JBDimension(int width, int height) { super(width, height); }
}
