// Stand-in for the graph library's absent core: the core behind WeightedLayererImpl (called members only; holds what it is given, computes nothing).
package C.B.R;

public class Cp {
  private boolean weightedCycleRemovalEnabled;
  private long maximalDuration;

  public boolean isWeightedCycleRemovalEnabled() { return weightedCycleRemovalEnabled; }
  public void setWeightedCycleRemovalEnabled(boolean p0) { this.weightedCycleRemovalEnabled = p0; }
  public long getMaximalDuration() { return maximalDuration; }
  public void setMaximalDuration(long p0) { this.maximalDuration = p0; }
  public int assignNodeLayer(Object /*?unwrap(_layoutGraph, LayoutGraph2.class)*/ p0, Object /*?unwrap(_nodeMap, Mapping.class)*/ p1, Object /*?unwrap(_edgeList, XNodeList.class)*/ p2) { return 0; }
  public int assignNodeLayer(Object /*?unwrap(_layoutGraph, LayoutGraph2.class)*/ p0, Object /*?unwrap(_nodeMap, Mapping.class)*/ p1, Object /*?unwrap(_edgeList, XNodeList.class)*/ p2, Object /*?unwrap(_dataProvider, ValueReader.class)*/ p3) { return 0; }
  public int assignNodeLayer(Object /*?unwrap(_graph, Graph2.class)*/ p0, Object /*?unwrap(_nodeMap, Mapping.class)*/ p1, Object /*?unwrap(_edgeList, XNodeList.class)*/ p2, Object /*?unwrap(_dataProvider, ValueReader.class)*/ p3) { return 0; }
  public void makeDFSAcyclic(Object /*?unwrap(_layoutGraph, LayoutGraph2.class)*/ p0, Object /*?unwrap(_edgeList, XNodeList.class)*/ p1) { }
  public void makeDFSAcyclic(Object /*?unwrap(_graph, Graph2.class)*/ p0, Object /*?unwrap(_edgeList, XNodeList.class)*/ p1) { }
  public int assignLayers(Object /*?unwrap(_graph, Graph2.class)*/ p0, Object /*?unwrap(_nodeMap, Mapping.class)*/ p1) { return 0; }
  public int assignLayersFast(Object /*?unwrap(_graph, Graph2.class)*/ p0, Object /*?unwrap(_nodeMap, Mapping.class)*/ p1) { return 0; }
  public void assignLayers(Object /*?unwrap(_layoutGraph, LayoutGraph2.class)*/ p0, Object /*?unwrap(_layers, ZJ.class)*/ p1, Object /*?unwrap(_layoutDataProvider, RH.class)*/ p2) { }
}
