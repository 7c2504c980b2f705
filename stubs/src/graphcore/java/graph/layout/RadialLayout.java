// Stand-in for the graph library's absent core: the radial layout's sampling settings
package graph.layout;

public class RadialLayout {
  private final double sampleFactor;
  private final double minSegmentSize;

  public RadialLayout(double sampleFactor, double minSegmentSize) {
    this.sampleFactor = sampleFactor;
    this.minSegmentSize = minSegmentSize;
  }

  public static double getSampleFactor(RadialLayout l) { return l.sampleFactor; }
  public static double getMinSegmentSize(RadialLayout l) { return l.minSegmentSize; }
}
