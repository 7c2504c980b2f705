package layout.organic.cage;
// h26b draft: members from their callers; bodies still to write.

public class LayoutKeys {
  public static final Object EDGE_ID_KEY = "EDGE_ID_KEY";  // ValueReader edgeIds = graph.getData(LayoutKeys.EDGE_ID_KEY);

  public static final Object FIXED_NODES = "FIXED_NODES";  // ValueReader fixedAccessor = graph.getReader(LayoutKeys.FIXED_NODES);
}
