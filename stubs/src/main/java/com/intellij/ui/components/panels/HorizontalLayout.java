// Stand-in for the host platform's HorizontalLayout: lays the components out in a horizontal line with a gap between them.
package com.intellij.ui.components.panels;

public class HorizontalLayout extends LineLayout {
  public HorizontalLayout(int gap) { super(true, gap); }
}
