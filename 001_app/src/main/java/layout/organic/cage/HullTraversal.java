package layout.organic.cage;
// h26b draft: members from their callers; bodies still to write.

public class HullTraversal {
  public static void traverse(Object a0, Object a1) {  // HullTraversal.traverse(nodeList, this);
  }
}
