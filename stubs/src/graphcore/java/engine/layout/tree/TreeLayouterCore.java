// Stand-in for the graph library's absent core: the core behind TreeLayouterImpl (called members only; holds what it is given, computes nothing).
package engine.layout.tree;

import app.layout.extras.LayoutGraph2;
import java.util.Comparator;

public class TreeLayouterCore {
  private boolean enforceGlobalLayering;
  private byte childPlacementPolicy;
  private boolean groupingSupported;
  private Comparator comparator;
  private int portStyle;
  private int layoutStyle;
  private double minimalNodeDistance;
  private double minimalLayerDistance;
  private boolean integratedNodeLabelingEnabled;
  private boolean integratedEdgeLabelingEnabled;
  private double busAlignment;
  private double verticalAlignment;
  private MatrixCore modificationMatrix;
  private boolean componentLayouterEnabled;

  public boolean canLayoutCore(LayoutGraph2 p0) { return false; }
  public boolean isEnforceGlobalLayering() { return enforceGlobalLayering; }
  public void setEnforceGlobalLayering(boolean p0) { this.enforceGlobalLayering = p0; }
  public byte getChildPlacementPolicy() { return childPlacementPolicy; }
  public void setChildPlacementPolicy(byte p0) { this.childPlacementPolicy = p0; }
  public boolean isGroupingSupported() { return groupingSupported; }
  public void setGroupingSupported(boolean p0) { this.groupingSupported = p0; }
  public void doLayoutCore(LayoutGraph2 p0) { }
  public void setComparator(Comparator p0) { this.comparator = p0; }
  public Comparator getComparator() { return comparator; }
  public void setPortStyle(int p0) { this.portStyle = p0; }
  public int getPortStyle() { return portStyle; }
  public void setLayoutStyle(int p0) { this.layoutStyle = p0; }
  public int getLayoutStyle() { return layoutStyle; }
  public void setMinimalNodeDistance(double p0) { this.minimalNodeDistance = p0; }
  public double getMinimalNodeDistance() { return minimalNodeDistance; }
  public void setMinimalLayerDistance(double p0) { this.minimalLayerDistance = p0; }
  public double getMinimalLayerDistance() { return minimalLayerDistance; }
  public boolean isIntegratedNodeLabelingEnabled() { return integratedNodeLabelingEnabled; }
  public void setIntegratedNodeLabelingEnabled(boolean p0) { this.integratedNodeLabelingEnabled = p0; }
  public boolean isIntegratedEdgeLabelingEnabled() { return integratedEdgeLabelingEnabled; }
  public void setIntegratedEdgeLabelingEnabled(boolean p0) { this.integratedEdgeLabelingEnabled = p0; }
  public double getBusAlignment() { return busAlignment; }
  public void setBusAlignment(double p0) { this.busAlignment = p0; }
  public double getVerticalAlignment() { return verticalAlignment; }
  public void setVerticalAlignment(double p0) { this.verticalAlignment = p0; }
  public void setModificationMatrix(MatrixCore p0) { this.modificationMatrix = p0; }
  public Object /*AbstractRotatableNodePlacer.Matrix*/ getModificationMatrix() { return modificationMatrix; }
  public void setComponentLayouterEnabled(boolean p0) { this.componentLayouterEnabled = p0; }
  public void setParallelEdgeLayouterEnabled(boolean p0) { }
  public void setSelfLoopLayouterEnabled(boolean p0) { }
}
