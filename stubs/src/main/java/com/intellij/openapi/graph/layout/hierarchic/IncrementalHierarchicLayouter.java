// Stand-in for the host's graph API: IncrementalHierarchicLayouter, a layered layouter and its settings.
package com.intellij.openapi.graph.layout.hierarchic;

import com.intellij.openapi.graph.layout.LayoutStage;
import com.intellij.openapi.graph.layout.Layouter;

public interface IncrementalHierarchicLayouter extends Layouter {
  LayoutStage getOrientationLayouter();

  void setOrientationLayouter(LayoutStage orientationLayouter);

  double getMinimalLayerDistance();

  void setMinimalLayerDistance(double distance);

  double getMinimalNodeDistance();

  void setMinimalNodeDistance(double distance);
}
