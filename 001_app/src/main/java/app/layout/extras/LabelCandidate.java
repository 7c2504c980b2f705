package app.layout.extras;

/**
 * A candidate place for a label: its size, the label and whether it is the preferred one.
 */
public class LabelCandidate {
  private final double width;
  private final double height;
  private final Object label;
  private final boolean preferred;

  /**
   * Only the size is kept, no position; nothing checks that width and height are positive.
   */
  public LabelCandidate(double width, double height, Object label, boolean preferred) {
    this.width = width;
    this.height = height;
    this.label = label;
    this.preferred = preferred;
  }

  public double getWidth() { return width; }
  public double getHeight() { return height; }
  public Object getLabel() { return label; }
  public boolean isPreferred() { return preferred; }
}
