package app.layout.extras.labels;
// h26b draft: members from their callers; bodies still to write.

public class PlacementConfig {
  private double gapRatio;

  private byte mode;

  public void setMode(byte a0) {
    this.mode = a0;
  }

  public void setGapRatio(double a0) {
    this.gapRatio = a0;
  }

  public static Object setKey(Object a0) {
    return null;
  }
}
