package app.layout;
// h26b draft: members from their callers; bodies still to write.

public class BundleInfo {
  private boolean reversed;

  public static boolean isActive() {
    return false;
  }

  public boolean isReversed() {
    return reversed;
  }
}
