package app.layout;

/**
 * How one edge takes part in edge bundling: whether it is bundled, routed reversed, and with how
 * many samples its curve is drawn.
 */
public class BundleInfo {
  /**
   * Fixed at construction, so a different count needs a new instance.
   */
  private final int sampleCount;
  /**
   * Edges are bundled by default; setActive(false) leaves an edge out.
   */
  private boolean active = true;
  private boolean reversed;

  public BundleInfo(int sampleCount) {
    this.sampleCount = sampleCount;
  }

  public boolean isActive() {
    return active;
  }

  public void setActive(boolean active) {
    this.active = active;
  }

  public boolean isReversed() {
    return reversed;
  }

  public void setReversed(boolean reversed) {
    this.reversed = reversed;
  }

  public int getSampleCount() {
    return sampleCount;
  }
}
