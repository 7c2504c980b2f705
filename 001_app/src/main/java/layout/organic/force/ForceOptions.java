package layout.organic.force;
// h26b draft: members from their callers; bodies still to write.

public class ForceOptions {
  public static Object positionKey;

  public static boolean minStep(ForceOptions a0) {
    return false;
  }
}
