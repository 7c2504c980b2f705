package layout.grouping;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.LayoutEdge;

public class GroupingMappings {
  public static Object getTargetIds(GroupingMappings a0) {
    return null;
  }

  public static LayoutEdge getEdgeReplacements(GroupingMappings a0) {
    return null;
  }

  public static LayoutEdge getReplacedEdges(GroupingMappings a0) {
    return null;
  }

  public static Object getTargetData(GroupingMappings a0) {
    return null;
  }

  public static Object getSourceData(GroupingMappings a0) {
    return null;
  }

  public static Object getSourceIds(GroupingMappings a0) {
    return null;
  }
}
