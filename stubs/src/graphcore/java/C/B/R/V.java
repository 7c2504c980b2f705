// Stand-in for the graph library's absent core: the core behind SimplexDrawerImpl (called members only; holds what it is given, computes nothing).
package C.B.R;

public class V {
  private int straighteningFactor;
  private long maximalDuration;

  public int getStraighteningFactor() { return straighteningFactor; }
  public void setStraighteningFactor(int p0) { this.straighteningFactor = p0; }
  public long getMaximalDuration() { return maximalDuration; }
  public void setMaximalDuration(long p0) { this.maximalDuration = p0; }
}
