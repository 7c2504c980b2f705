// Stand-in for the host platform's ToolWindowAnchor: the side of the frame a tool window is docked to.
package com.intellij.openapi.wm;

public final class ToolWindowAnchor {
  public static final ToolWindowAnchor TOP = new ToolWindowAnchor("top", true);
  public static final ToolWindowAnchor LEFT = new ToolWindowAnchor("left", false);
  public static final ToolWindowAnchor BOTTOM = new ToolWindowAnchor("bottom", true);
  public static final ToolWindowAnchor RIGHT = new ToolWindowAnchor("right", false);

  private final String name;
  private final boolean horizontal;

  private ToolWindowAnchor(String name, boolean horizontal) {
    this.name = name;
    this.horizontal = horizontal;
  }

  /** Whether the tool window lies along the top or bottom edge. */
  public boolean isHorizontal() { return horizontal; }

  @Override
  public String toString() { return name; }
}
