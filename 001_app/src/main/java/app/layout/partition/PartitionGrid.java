package app.layout.partition;
// h26b draft: members from their callers; bodies still to write.

import app.layout.extras.LayoutGraph2;

public class PartitionGrid {
  public static PartitionGrid getPartitionGrid(LayoutGraph2 a0) {
    return null;
  }
}
