// Stand-in for the graph library's absent core: the labeling algorithm (its settings; places no labels)
package app.layout.labeling;

import java.lang.Object;
import app.reflect.LayoutNodeList;
import app.layout.ProfitModelDelegate;
import app.layout.LabelCandidate2;
import app.layout.extras.LayoutGraph2;

public class LabelingAlgorithm {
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
  }

  public void setSelectionOnly(boolean a0) {
  }

  public Object getSelectionKey() {
    return selectionKey;
  }

  public void doLayout(LayoutGraph2 a0) {
  }

  // members the graph API wrapper AbstractLabelingAlgorithmImpl calls
  private boolean moveInternalNodeLabels;
  private boolean applyPostprocessing;
  private boolean useAlternativeSideHandling;
  private boolean removeNodeOverlaps;
  private boolean removeEdgeOverlaps;
  private boolean placeEdgeLabels;
  private java.lang.Object selection;
  private boolean autoFlippingEnabled;
  private app.layout.ProfitModelDelegate profitModel;
  private boolean storeRects;
  private boolean edgeGroupOverlapAllowed;

  public Object /*ProfitModel*/ getProfitModel() { return profitModel; }
  public boolean isMoveInternalNodeLabels() { return moveInternalNodeLabels; }
  public void setMoveInternalNodeLabels(boolean p0) { this.moveInternalNodeLabels = p0; }
  public boolean isApplyPostprocessing() { return applyPostprocessing; }
  public void setApplyPostprocessing(boolean p0) { this.applyPostprocessing = p0; }
  public boolean isUseAlternativeSideHandling() { return useAlternativeSideHandling; }
  public void setUseAlternativeSideHandling(boolean p0) { this.useAlternativeSideHandling = p0; }
  public void setRemoveNodeOverlaps(boolean p0) { this.removeNodeOverlaps = p0; }
  public void setRemoveEdgeOverlaps(boolean p0) { this.removeEdgeOverlaps = p0; }
  public boolean getRemoveNodeOverlaps() { return removeNodeOverlaps; }
  public boolean getRemoveEdgeOverlaps() { return removeEdgeOverlaps; }
  public void setPlaceEdgeLabels(boolean p0) { this.placeEdgeLabels = p0; }
  public boolean getPlaceNodeLabels() { return placeNodeLabels; }
  public boolean getPlaceEdgeLabels() { return placeEdgeLabels; }
  public void setSelection(java.lang.Object p0) { this.selection = p0; }
  public boolean isAutoFlippingEnabled() { return autoFlippingEnabled; }
  public void setAutoFlippingEnabled(boolean p0) { this.autoFlippingEnabled = p0; }
  public boolean canLayout(app.layout.extras.LayoutGraph2 p0) { return false; }
  public void label(app.layout.extras.LayoutGraph2 p0) { }
  public void label(app.layout.extras.LayoutGraph2 p0, java.lang.Object p1) { }
  public void label(app.layout.extras.LayoutGraph2 p0, app.reflect.LayoutNodeList p1, app.reflect.LayoutNodeList p2) { }
  public void setProfitModel(app.layout.ProfitModelDelegate p0) { this.profitModel = p0; }
  public double getProfit(app.layout.LabelCandidate2 p0) { return 0; }
  public app.reflect.LayoutNodeList getRects() { return null; }
  public void setStoreRects(boolean p0) { this.storeRects = p0; }
  public boolean isStoreRects() { return storeRects; }
  public boolean isEdgeGroupOverlapAllowed() { return edgeGroupOverlapAllowed; }
  public void setEdgeGroupOverlapAllowed(boolean p0) { this.edgeGroupOverlapAllowed = p0; }
}
