// Stand-in for the host platform's VerticalFlowLayout: lays out components top to bottom.
package com.intellij.openapi.ui;

import javax.swing.BoxLayout;

public class VerticalFlowLayout extends java.awt.GridLayout {
  /** Components one under the other, the gaps given (the stand-in stacks them in a single column). */
  public VerticalFlowLayout(int hGap, int vGap, int gap, boolean fill, boolean fillVertically) { super(0, 1, hGap, vGap); }
}
