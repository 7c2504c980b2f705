package graph.layout;
// h26b draft: members from their callers; bodies still to write.

public class RadialLayout {
  public static Object getSampleFactor(RadialLayout a0) {
    return null;
  }

  public static double getMinSegmentSize(RadialLayout a0) {
    return 0;
  }
}
