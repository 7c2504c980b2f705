package app.chart.labels;
// h26b draft: members from their callers; bodies still to write.

public class NeighborItem {
  public boolean isNeighbor(NeighborItem a0) {
    return false;
  }

  public void addNeighbor(NeighborItem a0) {
  }
}
