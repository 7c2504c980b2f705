package layout.grouping;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.ValueReader;

public class GroupMaps {
  public static void getOriginalTargets(GroupMaps a0) {
  }

  public static void getOriginalSources(GroupMaps a0) {
  }

  public static void getGroupOffsets(GroupMaps a0) {
  }

  public static ValueReader getGroupReader(GroupMaps a0) {
    return null;
  }
}
