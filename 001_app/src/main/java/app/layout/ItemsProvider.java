package app.layout;
// h26b draft: members from their callers; bodies still to write.

public class ItemsProvider {
  private byte orientation;

  public static byte getOrientation() {
    return 0;
  }

  public byte getOrientation() {
    return orientation;
  }

  public boolean isFlippedOrientation(byte a0) {
    return false;
  }
}
