/*
 * Measures a component's width as its preferred width, not its current width.
 */
package app.editor;

import java.awt.Component;

final class PreferredWidthMeasurer implements WidthMeasurer {
  public int getWidth(final Component component) {
    return component.getPreferredSize().width;
  }

  private PreferredWidthMeasurer() {
  }

  /**
   * The layout context argument is ignored.
   */
  PreferredWidthMeasurer(final LayoutContext2 layoutcontext2){
    this();
  }
}
