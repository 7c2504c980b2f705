package app.chart.hierarchy.model;
// h26b draft: members from their callers; bodies still to write.

public class Layers {
  public int size() {
    return 0;
  }

  public Layer getLayer(int a0) {
    return null;
  }
}
