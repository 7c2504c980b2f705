package layout.organic.force;
// h26b draft: members from their callers; bodies still to write.

public class BoundsRegistry {
  public static Object forContext(Object a0) {  // BoundsRegistry.forContext(owner.getContext())
    return null;
  }
}
