// Stand-in for the host platform's XBreakpointType: a kind of breakpoint (an extension point).
package com.intellij.xdebugger.breakpoints;

public abstract class XBreakpointType<B extends XBreakpoint<P>, P extends XBreakpointProperties> {
  public static final com.intellij.openapi.extensions.ExtensionPointName<XBreakpointType<?, ?>> EXTENSION_POINT_NAME =
    com.intellij.openapi.extensions.ExtensionPointName.create("com.intellij.xdebugger.breakpointType");

  private final String id;
  private final String title;

  protected XBreakpointType(String id, String title) {
    this.id = id;
    this.title = title;
  }

  public final String getId() { return id; }

  public String getTitle() { return title; }

  /**
   * Empty icons here; the platform's defaults are breakpoint icons.
   */
  public javax.swing.Icon getEnabledIcon() { return com.intellij.util.ui.EmptyIcon.ICON_16; }

  public javax.swing.Icon getDisabledIcon() { return com.intellij.util.ui.EmptyIcon.ICON_16; }

  @Override
  public String toString() { return id; }
}
