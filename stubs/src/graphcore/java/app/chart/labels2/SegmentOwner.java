// Stand-in for the graph library's absent core: the segment label stage (its key and segment positions, as given)
package app.chart.labels2;

public class SegmentOwner {
  private Object key;
  private final int[] verticalPositions;
  private final int[] horizontalPositions;

  public SegmentOwner(int[] verticalPositions, int[] horizontalPositions) {
    this.verticalPositions = verticalPositions;
    this.horizontalPositions = horizontalPositions;
  }

  public void setKey(Object k) { key = k; }
  public static int[] getVerticalPositions(SegmentOwner o) { return o.verticalPositions; }
  public static int[] getHorizontalPositions(SegmentOwner o) { return o.horizontalPositions; }
}
