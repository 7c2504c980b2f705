/*
 * Adapts a LeafPlacerCore to the LeafPlacer interface, translating each argument to its core type
 * with GraphBase.unwrap and each object result back with GraphBase.wrap. Unlike the rotatable
 * placers it extends GraphBase directly, so _delegee is the only typed handle to the core.
 */
package com.intellij.openapi.graph.impl.layout.tree;

import engine.layout.tree.GenericTreeLayouterCore;
import engine.layout.tree.LeafPlacerCore;
import app.layout.extras.LayoutGraph2;
import app.reflect.NodeValueMap;
import app.reflect.ValueReader;
import app.reflect.LayoutNode;

import com.intellij.openapi.graph.base.DataMap;
import com.intellij.openapi.graph.base.DataProvider;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.tree.GenericTreeLayouter;
import com.intellij.openapi.graph.layout.tree.LeafPlacer;
import com.intellij.openapi.graph.layout.tree.Processor;

public class LeafPlacerImpl extends GraphBase implements LeafPlacer
{
  private final LeafPlacerCore _delegee;

  public LeafPlacerImpl(final LeafPlacerCore delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  /**
   * Unwraps the layouter, graph and node to their core types and wraps the core's processor as a
   * Processor.
   */
  public Processor createProcessor(GenericTreeLayouter genericTreeLayouter, LayoutGraph layoutGraph, Node node)
  {
    return GraphBase.wrap(_delegee.createProcessor(GraphBase.unwrap(genericTreeLayouter, GenericTreeLayouterCore.class), GraphBase.unwrap(layoutGraph, LayoutGraph2.class), GraphBase.unwrap(node, LayoutNode.class)), Processor.class);
  }

  public void determineChildConnectors(Node node, DataMap dataMap)
  {
    _delegee.determineChildConnectors(GraphBase.unwrap(node, LayoutNode.class), GraphBase.unwrap(dataMap, NodeValueMap.class));
  }

  /**
   * Both data providers are unwrapped to ValueReader in the order given, and the graph and node to
   * their core forms. The byte passes untouched, and the returned shape is wrapped as a
   * GenericTreeLayouter.SubtreeShape.
   */
  public GenericTreeLayouter.SubtreeShape placeSubtree(DataProvider dataProvider, DataProvider dataProvider1, LayoutGraph layoutGraph, Node node, byte b)
  {
    return GraphBase.wrap(_delegee.placeSubtree(GraphBase.unwrap(dataProvider, ValueReader.class), GraphBase.unwrap(dataProvider1, ValueReader.class), GraphBase.unwrap(layoutGraph, LayoutGraph2.class), GraphBase.unwrap(node, LayoutNode.class), b), GenericTreeLayouter.SubtreeShape.class);
  }
}
