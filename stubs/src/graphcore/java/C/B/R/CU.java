// Stand-in for the graph library's absent core: the core behind NodeLabelSpaceDrawerImpl (called members only; holds what it is given, computes nothing).
package C.B.R;

public class CU {
  private Object /*?unwrap(_nodeMap, Mapping.class)*/ dummyMap;
  private double minimalEdgeDistance;
  private double minimalLayerDistance;
  private double minimalMultiEdgeDistance;
  private double minimalNodeDistance;

  public void assignCoordinates(Object /*?unwrap(_layoutGraph, LayoutGraph2.class)*/ p0, Object /*?unwrap(_nodeLists, g[].class)*/ p1, Object /*?unwrap(_dataProvider, ValueReader.class)*/ p2) { }
  public void setDummyMap(Object /*?unwrap(_nodeMap, Mapping.class)*/ p0) { this.dummyMap = p0; }
  public void setMinimalEdgeDistance(double p0) { this.minimalEdgeDistance = p0; }
  public void setMinimalLayerDistance(double p0) { this.minimalLayerDistance = p0; }
  public void setMinimalMultiEdgeDistance(double p0) { this.minimalMultiEdgeDistance = p0; }
  public void setMinimalNodeDistance(double p0) { this.minimalNodeDistance = p0; }
}
