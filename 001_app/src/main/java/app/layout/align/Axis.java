package app.layout.align;
// h26b draft: members from their callers; bodies still to write.

public class Axis {
  public static int checkFlag;

  public static Axis of(double[] a0) {
    return null;
  }

  public static double dot(Axis a0) {
    return 0;
  }

  public static boolean matches(Axis a0) {
    return false;
  }
}
