package app.chart.labels;

import java.awt.geom.Rectangle2D;

/**
 * A slot a label may be placed in: its bounds.
 */
public class PlacementSlot {
  /**
   * The field is public and mutable, so every holder of the slot sees a reassigned bounds.
   */
  public Rectangle2D bounds;

  public PlacementSlot(Rectangle2D bounds) {
    this.bounds = bounds;
  }
}
