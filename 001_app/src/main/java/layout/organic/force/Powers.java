package layout.organic.force;
// h26b draft: members from their callers; bodies still to write.

public class Powers {
  public static double power(Object a0, Object a1) {  // double v = Powers.power(absDx + spacing, exponent);
    return 0;
  }
}
