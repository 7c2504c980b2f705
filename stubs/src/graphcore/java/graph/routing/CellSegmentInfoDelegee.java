// Stand-in for the graph library's absent core: the core behind CellSegmentInfoImpl (called members only; holds what it is given, computes nothing).
package graph.routing;

import app.layout.extras.FlowDirection;
public class CellSegmentInfoDelegee extends graph.routing.SegmentInfoDelegee {
  public app.layout.extras.FlowDirection getDirection() { return null; }
  public graph.routing.PartitionCellDelegee getCell() { return null; }
}
