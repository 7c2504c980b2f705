// Stand-in for the host platform's RelativePoint.
package com.intellij.ui.awt;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;

/** A point relative to a component. */
public class RelativePoint {
  private final Component component;
  private final Point point;

  public RelativePoint(Component component, Point point) {
    this.component = component;
    this.point = point;
  }

  public RelativePoint(MouseEvent event) { this(event.getComponent(), event.getPoint()); }

  public Component getComponent() { return component; }

  public Component getOriginalComponent() { return component; }

  public Point getPoint() { return point; }
}
