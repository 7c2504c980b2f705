package layout.organic.cage;
// h26b draft: members from their callers; bodies still to write.

public class ModelAction {
  public static void performStep(ModelAction a0, int a1) {
  }

  public static Object getTargets(ModelAction a0) {
    return null;
  }

  public static void apply(ModelAction a0, boolean a1, NodeInfo a2) {
  }

  public static Object getRandom(ModelAction a0) {
    return null;
  }
}
