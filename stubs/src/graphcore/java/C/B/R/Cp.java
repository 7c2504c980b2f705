// Stand-in for the graph library's absent core: the core behind WeightedLayererImpl (called members only; holds what it is given, computes nothing).
package C.B.R;

import app.layout.extras.LayoutGraph2;
import app.layout.hierarchic.incremental.DataProvider;
import app.layout.hierarchic.incremental.LayerList;
import app.reflect.Graph2;
import app.reflect.Mapping;
import app.reflect.ValueReader;
import app.reflect.XNodeList;

public class Cp {
  private boolean weightedCycleRemovalEnabled;
  private long maximalDuration;

  public boolean isWeightedCycleRemovalEnabled() { return weightedCycleRemovalEnabled; }
  public void setWeightedCycleRemovalEnabled(boolean p0) { this.weightedCycleRemovalEnabled = p0; }
  public long getMaximalDuration() { return maximalDuration; }
  public void setMaximalDuration(long p0) { this.maximalDuration = p0; }
  public int assignNodeLayer(LayoutGraph2 p0, Mapping p1, XNodeList p2) { return 0; }
  public int assignNodeLayer(LayoutGraph2 p0, Mapping p1, XNodeList p2, ValueReader p3) { return 0; }
  public int assignNodeLayer(Graph2 p0, Mapping p1, XNodeList p2, ValueReader p3) { return 0; }
  public void makeDFSAcyclic(LayoutGraph2 p0, XNodeList p1) { }
  public void makeDFSAcyclic(Graph2 p0, XNodeList p1) { }
  public int assignLayers(Graph2 p0, Mapping p1) { return 0; }
  public int assignLayersFast(Graph2 p0, Mapping p1) { return 0; }
  public void assignLayers(LayoutGraph2 p0, LayerList p1, app.layout.hierarchic.incremental.DataProvider p2) { }
}
