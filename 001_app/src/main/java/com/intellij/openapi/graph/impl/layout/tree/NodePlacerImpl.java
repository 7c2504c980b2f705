/*
 * Adapts the NodePlacer interface to a NodePlacerCore. Each of its three methods unwraps nodes,
 * graphs, maps, providers and the layouter to core types, calls the core method of the same name,
 * and wraps any object result back into the API type. Nothing is cached or computed here, so each
 * call reaches the core.
 */
package com.intellij.openapi.graph.impl.layout.tree;

import engine.layout.tree.GenericTreeLayouterCore;
import engine.layout.tree.NodePlacerCore;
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
import com.intellij.openapi.graph.layout.tree.NodePlacer;
import com.intellij.openapi.graph.layout.tree.Processor;

public class NodePlacerImpl extends GraphBase implements NodePlacer
{
  /**
   * Same object given to super, held with its concrete type so the core methods can be called
   * directly.
   */
  private final NodePlacerCore _delegee;

  public NodePlacerImpl(final NodePlacerCore delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public void determineChildConnectors(Node node, DataMap dataMap)
  {
    _delegee.determineChildConnectors(GraphBase.unwrap(node, LayoutNode.class), GraphBase.unwrap(dataMap, NodeValueMap.class));
  }

  /**
   * The byte argument passes through as is; the two providers are each unwrapped to ValueReader in
   * the order given, so swapping them swaps what the core receives in each position.
   */
  public GenericTreeLayouter.SubtreeShape placeSubtree(DataProvider dataProvider, DataProvider dataProvider1, LayoutGraph layoutGraph, Node node, byte b)
  {
    return GraphBase.wrap(_delegee.placeSubtree(GraphBase.unwrap(dataProvider, ValueReader.class), GraphBase.unwrap(dataProvider1, ValueReader.class), GraphBase.unwrap(layoutGraph, LayoutGraph2.class), GraphBase.unwrap(node, LayoutNode.class), b), GenericTreeLayouter.SubtreeShape.class);
  }

  public Processor createProcessor(GenericTreeLayouter genericTreeLayouter, LayoutGraph layoutGraph, Node node)
  {
    return GraphBase.wrap(_delegee.createProcessor(GraphBase.unwrap(genericTreeLayouter, GenericTreeLayouterCore.class), GraphBase.unwrap(layoutGraph, LayoutGraph2.class), GraphBase.unwrap(node, LayoutNode.class)), Processor.class);
  }
}
