/*
 * Gives each graph element a drawing layer number. Every edge gets 1, and nodes get 0 or 2
 * depending on the graph's grouping manager.
 */
package com.intellij.openapi.graph.impl.view;

import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import diagram.view.LayeredCanvas;
import diagram.view.Graph2;
import app.graph.grouping.EditModel;

public class LayeredGraph2DRenderer extends LayeredCanvas {

  /**
   * The layer field, not the ordinal, is what getLayer returns, although here the two match.
   */
  private enum MyRenderOrder {
    GROUP_NODES(0),
    EDGES(1),
    PLAIN_NODES(2);

    int layer;

    MyRenderOrder(int layer) {
      this.layer = layer;
    }
  }

  @Override
  protected int getLayer(final Graph2 g, final LayoutEdge edge) {
    return MyRenderOrder.EDGES.layer;
  }

  /**
   * With no grouping manager, every node gets 2; otherwise nodes the manager contains get 2 and
   * the rest get 0.
   */
  @Override
  protected int getLayer(final Graph2 g, final LayoutNode node) {
    final EditModel mgr = g.getGroupingManager();
    return (mgr == null || mgr.containsNode(node))
           ? MyRenderOrder.PLAIN_NODES.layer
           : MyRenderOrder.GROUP_NODES.layer;
  }
}
