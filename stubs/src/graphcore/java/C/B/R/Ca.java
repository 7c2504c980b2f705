// Stand-in for the graph library's absent core: the core behind TopologicalLayererImpl (called members only; holds what it is given, computes nothing).
package C.B.R;

public class Ca {
  private byte rankingPolicy;

  public void setRankingPolicy(byte p0) { this.rankingPolicy = p0; }
  public byte getRankingPolicy() { return rankingPolicy; }
  public int assignNodeLayer(Object /*?unwrap(_layoutGraph, LayoutGraph2.class)*/ p0, Object /*?unwrap(_nodeMap, Mapping.class)*/ p1, Object /*?unwrap(_edgeList, XNodeList.class)*/ p2) { return 0; }
  public void assignLayers(Object /*?unwrap(_layoutGraph, LayoutGraph2.class)*/ p0, Object /*?unwrap(_layers, ZJ.class)*/ p1, Object /*?unwrap(_layoutDataProvider, RH.class)*/ p2) { }
}
