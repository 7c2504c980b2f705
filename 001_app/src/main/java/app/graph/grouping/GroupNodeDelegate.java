/*
 * Lets callers read a group node's bounds and get or set its auto-sizing flag and insets.
 */
package app.graph.grouping;

import app.geom.hull.Insets2;

import java.awt.geom.Rectangle2D;

public interface GroupNodeDelegate
{
  void setAutoSizing(boolean autoSizing);

  boolean isAutoSizing();

  Rectangle2D getBounds();

  void setInsets(Insets2 insets);

  Insets2 getInsets();
}
