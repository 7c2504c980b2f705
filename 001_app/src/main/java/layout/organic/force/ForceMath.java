package layout.organic.force;
// h26b draft: members from their callers; bodies still to write.

public class ForceMath {
  public static double scaleByMode(Object a0, Object a1) {  // force = ForceMath.scaleByMode(distance / radius, mode) / distance;
    return 0;
  }

  public static Object scaleByMode;  // // ForceMath.scaleByMode.
}
