package layout.organic.force;
// h26b draft: members from their callers; bodies still to write.

public class ChainLayout {
  public int nodeOf(NodePosition a0) {
    return 0;
  }

  public static Object xSpacing(ChainLayout a0, int a1) {
    return null;
  }

  public static Object xNodes(ChainLayout a0) {
    return null;
  }

  public static Object ySpacing(ChainLayout a0, int a1) {
    return null;
  }

  public static Object yNodes(ChainLayout a0) {
    return null;
  }
}
