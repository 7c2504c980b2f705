package layout.organic.cage;
// h26b draft: members from their callers; bodies still to write.

public class SubsetFinder {
  public static boolean getSelectedNodes(SubsetFinder a0) {
    return false;
  }

  public boolean accepts(Object a0) {
    return false;
  }
}
