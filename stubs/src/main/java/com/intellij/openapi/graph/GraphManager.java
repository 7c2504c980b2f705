// Stand-in for the host's graph API: GraphManager, the factory of graphs, layouters and realizers (plain beans here, no layout engine).
package com.intellij.openapi.graph;

import com.intellij.openapi.graph.layout.DiscreteNodeLabelModel;
import com.intellij.openapi.graph.layout.LayoutStage;
import com.intellij.openapi.graph.layout.hierarchic.IncrementalHierarchicLayouter;
import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.graph.view.YInsets;
import com.intellij.openapi.graph.view.hierarchy.GroupNodeRealizer;

public class GraphManager {
  private static final GraphManager INSTANCE = new GraphManager();

  public static GraphManager getGraphManager() { return INSTANCE; }

  public Graph2D createGraph2D() { return new Graph2D() { }; }

  public IncrementalHierarchicLayouter createIncrementalHierarchicLayouter() { return new IncrementalHierarchicLayouter(); }

  /** A layout stage that turns the layout to the given LayoutOrientation. */
  public LayoutStage createOrientationLayouter(byte orientation) { return new OrientationStage(orientation); }

  public GroupNodeRealizer createGroupNodeRealizer() { return new GroupNodeRealizer(); }

  public YInsets createYInsets(double top, double left, double bottom, double right) { return new YInsets(top, left, bottom, right); }

  public DiscreteNodeLabelModel createDiscreteNodeLabelModel(int candidateMask) { return new DiscreteNodeLabelModel(candidateMask); }

  private record OrientationStage(byte orientation) implements LayoutStage { }
}
