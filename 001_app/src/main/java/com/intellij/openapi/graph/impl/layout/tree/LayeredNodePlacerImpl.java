/*
 * Exposes a layered tree node placer through the public graph API by forwarding every call to a
 * LayeredNodePlacerCore. Primitive settings pass straight through: spacing, alignments, routing
 * style, and the dendrogram and polyline-labeling flags. Graph objects are unwrapped to their core
 * types on the way in and wrapped back to API interfaces on the way out through GraphBase. The
 * same core object also goes to the AbstractRotatableNodePlacerImpl constructor, so settings made
 * through the base class and through this class act on one object.
 */
package com.intellij.openapi.graph.impl.layout.tree;

import engine.layout.tree.LayeredNodePlacerCore;
import engine.layout.tree.GenericTreeLayouterCore;
import engine.layout.tree.RootAlignmentCore;
import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;

import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.tree.AbstractRotatableNodePlacer;
import com.intellij.openapi.graph.layout.tree.GenericTreeLayouter;
import com.intellij.openapi.graph.layout.tree.LayeredNodePlacer;
import com.intellij.openapi.graph.layout.tree.Processor;

public class LayeredNodePlacerImpl extends AbstractRotatableNodePlacerImpl implements LayeredNodePlacer
{
  /**
   * Typed reference to the same core object handed to super, kept so calls reach placer-specific
   * methods without a cast.
   */
  private final LayeredNodePlacerCore _delegee;

  public LayeredNodePlacerImpl(final LayeredNodePlacerCore delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public boolean isDendrogramStyleEnabled()
  {
    return _delegee.isDendrogramStyleEnabled();
  }

  public void setDendrogramStyleEnabled(boolean b)
  {
    _delegee.setDendrogramStyleEnabled(b);
  }

  /**
   * Converts the layouter to GenericTreeLayouterCore, the graph to LayoutGraph2 and the node to
   * LayoutNode, lets the core build its processor, then wraps that result as a Processor.
   */
  @Override
  public Processor createProcessor(GenericTreeLayouter genericTreeLayouter, LayoutGraph layoutGraph, Node node)
  {
    return GraphBase.wrap(_delegee.createProcessor(GraphBase.unwrap(genericTreeLayouter, GenericTreeLayouterCore.class), GraphBase.unwrap(layoutGraph, LayoutGraph2.class), GraphBase.unwrap(node, LayoutNode.class)), Processor.class);
  }

  public AbstractRotatableNodePlacer.RootAlignment getRootAlignment()
  {
    return GraphBase.wrap(_delegee.getRootAlignment(), AbstractRotatableNodePlacer.RootAlignment.class);
  }

  public void setRootAlignment(AbstractRotatableNodePlacer.RootAlignment rootAlignment)
  {
    _delegee.setRootAlignment(GraphBase.unwrap(rootAlignment, RootAlignmentCore.class));
  }

  public double getVerticalAlignment()
  {
    return _delegee.getVerticalAlignment();
  }

  public void setVerticalAlignment(double v)
  {
    _delegee.setVerticalAlignment(v);
  }

  public Object getId()
  {
    return GraphBase.wrap(_delegee.getId(), Object.class);
  }

  public double getLayerSpacing()
  {
    return _delegee.getLayerSpacing();
  }

  public void setLayerSpacing(double l)
  {
    _delegee.setLayerSpacing(l);
  }

  /**
   * The int style is handed on with no check here, so which values are valid is decided by the
   * core.
   */
  public void setRoutingStyle(int anInt)
  {
    _delegee.setRoutingStyle(anInt);
  }

  public int getRoutingStyle()
  {
    return _delegee.getRoutingStyle();
  }

  public double getBusAlignment()
  {
    return _delegee.getBusAlignment();
  }

  public void setBusAlignment(double v)
  {
    _delegee.setBusAlignment(v);
  }

  public boolean isPolylineLabelingEnabled()
  {
    return _delegee.isPolylineLabelingEnabled();
  }

  public void setPolylineLabelingEnabled(boolean b)
  {
    _delegee.setPolylineLabelingEnabled(b);
  }
}
