// Stand-in for the host's graph API: GraphManager, the factory of graphs, layouters and realizers. The host registers the
// implementation as an application service (001_app's graph library does); until that part is built, the few plain
// beans below answer for it.
package com.intellij.openapi.graph;

import com.intellij.openapi.application.Application;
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
    Application application = ApplicationManager.getApplication();
    GraphManager registered = application == null ? null : application.getService(GraphManager.class);
    return registered != null ? registered : Beans.INSTANCE;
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

  private static final class Beans extends GraphManager {
    static final Beans INSTANCE = new Beans();

    @Override public Graph2D createGraph2D() { return new GraphBeans.Graph(); }
    @Override public IncrementalHierarchicLayouter createIncrementalHierarchicLayouter() { return new GraphBeans.Layouter(); }
    @Override public LayoutStage createOrientationLayouter(byte orientation) { return new GraphBeans.OrientationStage(orientation); }
    @Override public GroupNodeRealizer createGroupNodeRealizer() { return new GraphBeans.GroupRealizer(); }
    @Override public YInsets createYInsets(double top, double left, double bottom, double right) { return new GraphBeans.Insets(top, left, bottom, right); }
    @Override public DiscreteNodeLabelModel createDiscreteNodeLabelModel(int candidateMask) { return new GraphBeans.LabelModel(candidateMask); }
    @Override public TGFIOHandler createTGFIOHandler() { throw GraphBeans.noLibrary(); }
    @Override public GMLIOHandler createGMLIOHandler() { throw GraphBeans.noLibrary(); }
    @Override public GraphMLIOHandler createGraphMLIOHandler() { throw GraphBeans.noLibrary(); }
  }
}
