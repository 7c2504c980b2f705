// Stand-in for the graph library's absent core: the group collapse maps (original ends of edges, group offsets, the group reader)
package layout.grouping;

import app.reflect.ValueReader;
import java.util.HashMap;
import java.util.Map;

public class GroupMaps {
  private final Map<Object, Object> originalTargets = new HashMap<>();
  private final Map<Object, Object> originalSources = new HashMap<>();
  private final Map<Object, Object> groupOffsets = new HashMap<>();
  private final ValueReader groupReader;

  public GroupMaps(ValueReader groupReader) { this.groupReader = groupReader; }

  public static Map<Object, Object> getOriginalTargets(GroupMaps m) { return m.originalTargets; }
  public static Map<Object, Object> getOriginalSources(GroupMaps m) { return m.originalSources; }
  public static Map<Object, Object> getGroupOffsets(GroupMaps m) { return m.groupOffsets; }
  public static ValueReader getGroupReader(GroupMaps m) { return m.groupReader; }
}
