// Stand-in for the graph library's absent core: the core behind PathSearchContextImpl (called members only; holds what it is given, computes nothing).
package graph.layout.router.polyline;

import C.B.C.C.Zg;
import app.layout.extras.hierarchic.incremental.ArrowStyle;
import app.reflect.EdgeCursor;
import app.reflect.LayoutEdge;
import graph.routing.PartitionCellDelegee;
import graph.routing.PathSearchResultDelegee;

public class PathSearchContextDelegee {
  public graph.layout.router.polyline.PathSearchDelegee getPathSearch() { return null; }
  public graph.layout.router.polyline.PathSearchConfigurationDelegee getConfiguration() { return null; }
  public app.reflect.EdgeCursor getEdges() { return null; }
  public app.reflect.LayoutEdge getCurrentEdge() { return null; }
  public app.layout.extras.hierarchic.incremental.ArrowStyle getCurrentEdgeLayoutDescriptor() { return null; }
  public int sourceCellCount() { return 0; }
  public void addSourceCell(PartitionCellDelegee p0) { }
  public graph.routing.PartitionCellDelegee getSourceCell(int p0) { return null; }
  public boolean isSourceCell(PartitionCellDelegee p0) { return false; }
  public graph.routing.PartitionCellDelegee getCombinedSourceCell() { return null; }
  public int targetCellCount() { return 0; }
  public void addTargetCell(PartitionCellDelegee p0) { }
  public graph.routing.PartitionCellDelegee getTargetCell(int p0) { return null; }
  public boolean isTargetCell(PartitionCellDelegee p0) { return false; }
  public graph.routing.PartitionCellDelegee getCombinedTargetCell() { return null; }
  public graph.routing.PathSearchResultDelegee getPathSearchResult() { return null; }
}
