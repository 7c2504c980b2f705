package app.layout.extras.labels;

/**
 * How labels are placed: the mode, the gap ratio and the placement key.
 */
public class PlacementConfig {
  /**
   * Until set, the mode is 0, the gap ratio is 0.0 and the key is null. No setter checks its
   * value.
   */
  private byte mode;
  private double gapRatio;
  private Object key;

  public void setMode(byte mode) { this.mode = mode; }
  public byte getMode() { return mode; }
  public void setGapRatio(double r) { gapRatio = r; }
  public double getGapRatio() { return gapRatio; }
  public void setKey(Object key) { this.key = key; }
  public Object getKey() { return key; }
}
