// Stand-in for the graph library's absent core: Kt, a type the graph API wrappers hand on (no member is called).
package C.B.R.C;

import app.layout.hierarchic.incremental.LayerList;
import app.layout.hierarchic.incremental.DataProvider;
import app.layout.extras.LayoutGraph2;
public class Kt {

  // members the graph API wrapper DefaultLayerSequencerImpl calls
  private boolean transpositionEnabled;
  private boolean groupTranspositionEnabled;
  private byte weightHeuristic;
  private int randomizationRounds;
  private long maximalDuration;

  public void setTranspositionEnabled(boolean p0) { this.transpositionEnabled = p0; }
  public boolean isTranspositionEnabled() { return transpositionEnabled; }
  public void setGroupTranspositionEnabled(boolean p0) { this.groupTranspositionEnabled = p0; }
  public boolean isGroupTranspositionEnabled() { return groupTranspositionEnabled; }
  public void setWeightHeuristic(byte p0) { this.weightHeuristic = p0; }
  public byte getWeightHeuristic() { return weightHeuristic; }
  public long getMaximalDuration() { return maximalDuration; }
  public int getRandomizationRounds() { return randomizationRounds; }
  public void setRandomizationRounds(int p0) { this.randomizationRounds = p0; }
  public void setMaximalDuration(long p0) { this.maximalDuration = p0; }
  public void sequenceNodeLayers(LayoutGraph2 p0, LayerList p1, DataProvider p2, Go p3) { }
}
