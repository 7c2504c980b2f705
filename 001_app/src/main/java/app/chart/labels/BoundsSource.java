package app.chart.labels;

import app.geom.hull.Rect;
import app.geom.hull.Slab;
import app.layout.extras.FlowDirection;

/**
 * An obstacle a free line is clipped against: its bounds, and how it shortens a line heading in a
 * direction.
 */
public interface BoundsSource {
  Rect getBounds();

  /**
   * Nothing is returned, so the clipping must act on the given slab.
   */
  void extendSlab(Slab line, FlowDirection direction);
}
