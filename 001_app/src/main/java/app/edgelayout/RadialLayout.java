package app.edgelayout;

/**
 * Debug switch of the edge group layout (a non-zero mark changes which side is run).
 */
public class RadialLayout {
  /**
   * Process-wide; zero leaves the default side.
   */
  public static int mark;
}
