// Stand-in for the host platform's WrapLayout: a flow layout whose rows wrap at the container's width.
package com.intellij.util.ui;

import java.awt.FlowLayout;

/**
 * Preferred size stays FlowLayout's single row, unlike the platform's, which wraps.
 */
public class WrapLayout extends FlowLayout {
  public WrapLayout(int align) { super(align); }
}
