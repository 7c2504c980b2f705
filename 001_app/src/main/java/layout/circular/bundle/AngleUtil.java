package layout.circular.bundle;
// h26b draft: members from their callers; bodies still to write.

public class AngleUtil {
  public static double radiusOf(Object a0) {  // span = (angleScale + radiusAt(maxLevel) + AngleUtil.radiusOf(layoutContext2.getRoot()))*2;
    return null;
  }
}
