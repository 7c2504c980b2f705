// Stand-in for the host's graph API: GraphManager, the factory of graphs, layouters and realizers. The host registers the
// implementation as an application service (001_app's graph library does).
package com.intellij.openapi.graph;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.graph.geom.YInsets;
import com.intellij.openapi.graph.io.GMLIOHandler;
import com.intellij.openapi.graph.io.GraphMLIOHandler;
import com.intellij.openapi.graph.io.TGFIOHandler;
import com.intellij.openapi.graph.layout.DiscreteNodeLabelModel;
import com.intellij.openapi.graph.layout.LayoutStage;
import com.intellij.openapi.graph.layout.hierarchic.IncrementalHierarchicLayouter;
import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.graph.view.hierarchy.GroupNodeRealizer;

public abstract class GraphManager {
  public static GraphManager getGraphManager() {
    return ApplicationManager.getApplication().getService(GraphManager.class);
  }

  public abstract Graph2D createGraph2D();

  public abstract IncrementalHierarchicLayouter createIncrementalHierarchicLayouter();

  /** A layout stage that turns the layout to the given LayoutOrientation. */
  public abstract LayoutStage createOrientationLayouter(byte orientation);

  public abstract GroupNodeRealizer createGroupNodeRealizer();

  public abstract YInsets createYInsets(double top, double left, double bottom, double right);

  public abstract DiscreteNodeLabelModel createDiscreteNodeLabelModel(int candidateMask);

  public abstract TGFIOHandler createTGFIOHandler();

  public abstract GMLIOHandler createGMLIOHandler();

  public abstract GraphMLIOHandler createGraphMLIOHandler();
}
