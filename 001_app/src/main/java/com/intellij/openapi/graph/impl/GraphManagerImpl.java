package com.intellij.openapi.graph.impl;

import app.geom.hull.Insets2;
import app.layout.extras.LabelStyle;
import app.layout.extras.OrientationLayout;
import app.layout.extras.hierarchic.incremental.HierarchicLayout;
import graph.io.GraphMLFormat;
import graph.io.TgfFormat;
import graph.io.XmlGraphFormat;

import com.intellij.openapi.graph.GraphManager;
import com.intellij.openapi.graph.geom.YInsets;
import com.intellij.openapi.graph.impl.builder.YBundlesInitializer;
import com.intellij.openapi.graph.impl.geom.YInsetsImpl;
import com.intellij.openapi.graph.impl.io.GMLIOHandlerImpl;
import com.intellij.openapi.graph.impl.io.GraphMLIOHandlerImpl;
import com.intellij.openapi.graph.impl.io.TGFIOHandlerImpl;
import com.intellij.openapi.graph.impl.layout.DiscreteNodeLabelModelImpl;
import com.intellij.openapi.graph.impl.layout.OrientationLayouterImpl;
import com.intellij.openapi.graph.impl.layout.hierarchic.IncrementalHierarchicLayouterImpl;
import com.intellij.openapi.graph.impl.view.Graph2DImpl;
import com.intellij.openapi.graph.impl.view.JBGraph2D;
import com.intellij.openapi.graph.impl.view.hierarchy.GroupNodeRealizerImpl;
import com.intellij.openapi.graph.io.GMLIOHandler;
import com.intellij.openapi.graph.io.GraphMLIOHandler;
import com.intellij.openapi.graph.io.TGFIOHandler;
import com.intellij.openapi.graph.layout.DiscreteNodeLabelModel;
import com.intellij.openapi.graph.layout.LayoutStage;
import com.intellij.openapi.graph.layout.hierarchic.IncrementalHierarchicLayouter;
import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.graph.view.hierarchy.GroupNodeRealizer;

/**
 * The graph library's implementation of GraphManager (registered as the application service): each method creates a
 * new core object and hands out its wrapper. Creating it fills the library's resource bundles.
 */
public class GraphManagerImpl extends GraphManager {
  public GraphManagerImpl() {
    // Fills the bundles before any factory method can run.
    YBundlesInitializer.init();
  }

  @Override
  public Graph2D createGraph2D() {
    // Every factory call builds a fresh core object. Nothing is shared or cached between calls.
    return new Graph2DImpl(new JBGraph2D());
  }

  @Override
  public IncrementalHierarchicLayouter createIncrementalHierarchicLayouter() {
    return new IncrementalHierarchicLayouterImpl(new HierarchicLayout());
  }

  @Override
  public LayoutStage createOrientationLayouter(byte orientation) {
    // The orientation is passed to the core stage unchecked.
    return new OrientationLayouterImpl(new OrientationLayout(orientation));
  }

  @Override
  public GroupNodeRealizer createGroupNodeRealizer() {
    return new GroupNodeRealizerImpl(new app.graph.grouping.GroupNodeRealizer());
  }

  @Override
  public YInsets createYInsets(double top, double left, double bottom, double right) {
    return new YInsetsImpl(new Insets2(top, left, bottom, right));
  }

  @Override
  public DiscreteNodeLabelModel createDiscreteNodeLabelModel(int candidateMask) {
    return new DiscreteNodeLabelModelImpl(new LabelStyle(candidateMask));
  }

  @Override
  public TGFIOHandler createTGFIOHandler() {
    return new TGFIOHandlerImpl(new TgfFormat());
  }

  @Override
  public GMLIOHandler createGMLIOHandler() {
    return new GMLIOHandlerImpl(new XmlGraphFormat());
  }

  @Override
  public GraphMLIOHandler createGraphMLIOHandler() {
    return new GraphMLIOHandlerImpl(new GraphMLFormat());
  }
}
