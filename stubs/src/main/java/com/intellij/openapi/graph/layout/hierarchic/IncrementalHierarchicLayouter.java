// Stand-in for the host's graph API: IncrementalHierarchicLayouter, a layered layouter and its settings (no layout engine here).
package com.intellij.openapi.graph.layout.hierarchic;

import com.intellij.openapi.graph.layout.LayoutStage;
import com.intellij.openapi.graph.layout.Layouter;

public class IncrementalHierarchicLayouter implements Layouter {
  private LayoutStage orientationLayouter;
  private double minimalLayerDistance;
  private double minimalNodeDistance;

  public LayoutStage getOrientationLayouter() { return orientationLayouter; }

  public void setOrientationLayouter(LayoutStage orientationLayouter) { this.orientationLayouter = orientationLayouter; }

  public double getMinimalLayerDistance() { return minimalLayerDistance; }

  public void setMinimalLayerDistance(double distance) { minimalLayerDistance = distance; }

  public double getMinimalNodeDistance() { return minimalNodeDistance; }

  public void setMinimalNodeDistance(double distance) { minimalNodeDistance = distance; }
}
