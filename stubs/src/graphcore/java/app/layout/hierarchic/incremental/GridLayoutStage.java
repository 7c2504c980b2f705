// Stand-in for the graph library's absent core: the core behind PartitionGridLayoutStageImpl (called members only; holds what it is given, computes nothing).
package app.layout.hierarchic.incremental;

import app.layout.extras.LayoutGraph2;

public class GridLayoutStage {
  public boolean canLayout(LayoutGraph2 p0) { return false; }
  public void doLayout(LayoutGraph2 p0) { }
}
