/*
 * Strategy for the width that a layout uses for a component.
 */
package app.editor;

import java.awt.Component;

interface WidthMeasurer {
  public int getWidth(final Component component);
}
