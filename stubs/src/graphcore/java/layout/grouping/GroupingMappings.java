// Stand-in for the graph library's absent core: the grouping mappings of the group layouter (ids, edge data, edge replacements, as given)
package layout.grouping;

import app.reflect.ValueReader;
import java.util.HashMap;
import java.util.Map;

public class GroupingMappings {
  private final ValueReader sourceIds;
  private final ValueReader targetIds;
  private final ValueReader sourceData;
  private final ValueReader targetData;
  private final Map<Object, Object> edgeReplacements = new HashMap<>();
  private final Map<Object, Object> replacedEdges = new HashMap<>();

  public GroupingMappings(ValueReader sourceIds, ValueReader targetIds, ValueReader sourceData, ValueReader targetData) {
    this.sourceIds = sourceIds;
    this.targetIds = targetIds;
    this.sourceData = sourceData;
    this.targetData = targetData;
  }

  public static ValueReader getSourceIds(GroupingMappings m) { return m.sourceIds; }
  public static ValueReader getTargetIds(GroupingMappings m) { return m.targetIds; }
  public static ValueReader getSourceData(GroupingMappings m) { return m.sourceData; }
  public static ValueReader getTargetData(GroupingMappings m) { return m.targetData; }
  public static Map<Object, Object> getEdgeReplacements(GroupingMappings m) { return m.edgeReplacements; }
  public static Map<Object, Object> getReplacedEdges(GroupingMappings m) { return m.replacedEdges; }
}
