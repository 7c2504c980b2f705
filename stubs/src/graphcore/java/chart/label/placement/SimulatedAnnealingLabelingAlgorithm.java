// Stand-in for the graph library's absent core: the core behind SALabelingImpl (called members only; holds what it is given, computes nothing).
package chart.label.placement;

public class SimulatedAnnealingLabelingAlgorithm extends BaseSearch {
  private boolean deterministicModeEnabled;
  private long maximalDuration;

  public boolean isDeterministicModeEnabled() { return deterministicModeEnabled; }
  public void setDeterministicModeEnabled(boolean p0) { this.deterministicModeEnabled = p0; }
  public void setMaximalDuration(long p0) { this.maximalDuration = p0; }
  public long getMaximalDuration() { return maximalDuration; }
}
