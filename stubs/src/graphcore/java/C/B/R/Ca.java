// Stand-in for the graph library's absent core: the core behind TopologicalLayererImpl (called members only; holds what it is given, computes nothing).
package C.B.R;

import app.layout.extras.LayoutGraph2;
import app.layout.hierarchic.incremental.DataProvider;
import app.layout.hierarchic.incremental.LayerList;
import app.reflect.Mapping;
import app.reflect.XNodeList;

public class Ca {
  private byte rankingPolicy;

  public void setRankingPolicy(byte p0) { this.rankingPolicy = p0; }
  public byte getRankingPolicy() { return rankingPolicy; }
  public int assignNodeLayer(LayoutGraph2 p0, Mapping p1, XNodeList p2) { return 0; }
  public void assignLayers(LayoutGraph2 p0, LayerList p1, DataProvider p2) { }
}
