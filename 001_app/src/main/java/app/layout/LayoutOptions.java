package app.layout;

/**
 * Edge bundling options: the bundling strength and the samples a bundled curve is drawn with.
 * Edges may carry their own {@link BundleInfo} under {@link #BUNDLE_KEY}.
 */
public class LayoutOptions {
  public static final Object BUNDLE_KEY = "app.layout.LayoutOptions.BUNDLE_KEY";

  /**
   * Zero until set.
   */
  private double bundlingStrength;
  /**
   * Zero until set. Each edge's BundleInfo holds its own count.
   */
  private int sampleCount;

  public double getBundlingStrength() {
    return bundlingStrength;
  }

  public void setBundlingStrength(double bundlingStrength) {
    this.bundlingStrength = bundlingStrength;
  }

  public int getSampleCount() {
    return sampleCount;
  }

  public void setSampleCount(int sampleCount) {
    this.sampleCount = sampleCount;
  }
}
