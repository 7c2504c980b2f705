package app.layout.extras.routing;
// h26b draft: members from their callers; bodies still to write.

public class IntMath {
  public static int mod(Object a0, Object a1) {  // final int si0 = IntMath.mod(gi0.getSide(), 2),
    return 0;
  }
}
