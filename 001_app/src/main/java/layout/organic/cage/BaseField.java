package layout.organic.cage;

import java.awt.Rectangle;

/**
 * An item of the overlap removal: its bounds, shrunk in place where they overlap others.
 */
public class BaseField {
  /**
   * Shared by reference: any other holder of this rectangle sees the shrinking.
   */
  public Rectangle bounds;

  public BaseField(Rectangle bounds) {
    this.bounds = bounds;
  }
}
