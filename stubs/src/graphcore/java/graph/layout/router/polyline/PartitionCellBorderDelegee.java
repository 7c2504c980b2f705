// Stand-in for the graph library's absent core: the core behind PartitionCellImpl (called members only; holds what it is given, computes nothing).
package graph.layout.router.polyline;

import C.B.C.C.Zg;
public class PartitionCellBorderDelegee {
  public graph.layout.router.polyline.PartitionCellBorderDelegee getMirrorBorder() { return null; }
}
