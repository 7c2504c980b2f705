// Stand-in for the host platform's VerticalLayout: lays the components out in a vertical line with a gap between them.
package com.intellij.ui.components.panels;

public class VerticalLayout extends LineLayout {
  public VerticalLayout(int gap) { super(false, gap); }
}
