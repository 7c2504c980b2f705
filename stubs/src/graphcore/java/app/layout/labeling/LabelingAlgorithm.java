// Stand-in for the graph library's absent core: the labeling algorithm (its settings; places no labels)
package app.layout.labeling;

import app.layout.extras.LayoutGraph2;

public class LabelingAlgorithm {
  private boolean selectionOnly;

  private boolean autoFlipping;

  private boolean placeNodeLabels;

  private byte optimizationStrategy;

  private String selectionKey;

  public void setSelectionKey(String a0) {
    this.selectionKey = a0;
  }

  public void setOptimizationStrategy(byte a0) {
    this.optimizationStrategy = a0;
  }

  public void setPlaceNodeLabels(boolean a0) {
    this.placeNodeLabels = a0;
  }

  public void setAutoFlipping(boolean a0) {
    this.autoFlipping = a0;
  }

  public void setSelectionOnly(boolean a0) {
    this.selectionOnly = a0;
  }

  public Object getSelectionKey() {
    return selectionKey;
  }

  public void doLayout(LayoutGraph2 a0) {
  }
}
