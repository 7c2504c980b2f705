package app.layout.rows;

/**
 * The kind of zoom an editor uses.
 */
public final class ZoomModel {
  /**
   * The private constructor makes STANDARD the only instance, so an identity comparison is enough.
   */
  public static final ZoomModel STANDARD = new ZoomModel();

  private ZoomModel() {
  }
}
