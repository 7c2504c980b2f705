package app.layout.extras.cage;
// h26b draft: members from their callers; bodies still to write.

public class CageLayout {
  private byte mode;

  private boolean compact;

  private boolean flipped;

  private Object modeIndex;

  private double padding;

  public static final Object MAPPING_KEY = "app.layout.extras.cage.CageLayout.MAPPING_KEY";

  public Object getPadding() {
    return padding;
  }

  public Object getModeIndex() {
    return modeIndex;
  }

  public void setPadding(double a0) {
    this.padding = a0;
  }

  public void setFlipped(boolean a0) {
    this.flipped = a0;
  }

  public void setCompact(boolean a0) {
    this.compact = a0;
  }

  public void setMode(byte a0) {
    this.mode = a0;
  }
}
