package layout.organic.cage;
// h26b draft: members from their callers; bodies still to write.

public class LayoutConstants {
  public static final boolean FLAG = false;  // if (LayoutConstants.FLAG) {

  public static void applyValue(Object a0, Object a1, Object a2) {  // LayoutConstants.applyValue(node, SavedCoordinates.getValue(graph, node), graph);
  }
}
