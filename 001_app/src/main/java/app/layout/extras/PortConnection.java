package app.layout.extras;
// h26b draft: members from their callers; bodies still to write.

public class PortConnection {
  private boolean c0_2;

  private boolean c0_1;

  private boolean c0_0;

  public PortConnection(boolean a0, boolean a1, boolean a2) {
    this.c0_0 = a0;
    this.c0_1 = a1;
    this.c0_2 = a2;
  }

  public static boolean isTarget(PortConnection a0) {
    return false;
  }

  public static void setSource(PortConnection a0, boolean a1) {
  }

  public static void setTarget(PortConnection a0, boolean a1) {
  }
}
