// Stand-in for the graph library's absent core: the core behind PCListOptimizerImpl (called members only; holds what it is given, computes nothing).
package app.layout.hierarchic.incremental;

import app.layout.extras.LayoutGraph2;

public class ListOptimizer extends C.B.R.C.n {
  private boolean deterministic;
  private double backloopPenalty;
  private double crossingPenalty;
  private double overUsagePenalty;

  public boolean isDeterministic() { return deterministic; }
  public void setDeterministic(boolean p0) { this.deterministic = p0; }
  public double getBackloopPenalty() { return backloopPenalty; }
  public void setBackloopPenalty(double p0) { this.backloopPenalty = p0; }
  public double getCrossingPenalty() { return crossingPenalty; }
  public void setCrossingPenalty(double p0) { this.crossingPenalty = p0; }
  public double getOverUsagePenalty() { return overUsagePenalty; }
  public void setOverUsagePenalty(double p0) { this.overUsagePenalty = p0; }
  public void optimizeAfterLayering(LayoutGraph2 p0, LayerList p1, DataProvider p2, ItemFactoryCore p3) { }
  public void optimizeAfterSequencing(LayoutGraph2 p0, LayerList p1, DataProvider p2, ItemFactoryCore p3) { }
}
