/*
 * Gives read access to an engine NodeInfo record through the public NodeData interface. Every
 * getter asks the delegate; object results such as group nodes, border lines, layer lists and
 * descriptors are wrapped into their public types, while primitive values like layer, position,
 * type and same-layer edge count are returned unchanged. createBorderLine is the only method that
 * takes an object argument, and it unwraps the public NodeLayout to the engine's LayoutBox first.
 */
package com.intellij.openapi.graph.impl.layout.hierarchic.incremental;

import app.layout.extras.LayoutBox;
import app.layout.hierarchic.incremental.NodeInfo;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.ListCell;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.geom.BorderLine;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.NodeLayout;
import com.intellij.openapi.graph.layout.hierarchic.incremental.HierarchicLayouter;
import com.intellij.openapi.graph.layout.hierarchic.incremental.Layers;
import com.intellij.openapi.graph.layout.hierarchic.incremental.NodeData;
import com.intellij.openapi.graph.layout.hierarchic.incremental.NodeLayoutDescriptor;
import com.intellij.openapi.graph.layout.hierarchic.incremental.SwimLaneDescriptor;

public class NodeDataImpl extends GraphBase implements NodeData
{
  private final NodeInfo _delegee;

  public NodeDataImpl(final NodeInfo delegee)
  {
    super(delegee);
    this._delegee = delegee;
  }


  public Node getGroupNode()
  {
    return GraphBase.wrap(_delegee.getGroupNode(), Node.class);
  }

  /**
   * The int argument goes to the delegate without a range check here; any validation is the
   * delegate's.
   */
  public BorderLine getNormalizedBorderLine(int _i)
  {
    return GraphBase.wrap(_delegee.getNormalizedBorderLine(_i), BorderLine.class);
  }

  public BorderLine createBorderLine(int _i, NodeLayout _nodeLayout)
  {
    return GraphBase.wrap(_delegee.createBorderLine(_i, GraphBase.unwrap(_nodeLayout, LayoutBox.class)), BorderLine.class);
  }

  /**
   * The head cell is wrapped as ListCell, whereas sameLayerEdgeCount below returns the delegate's
   * int directly.
   */
  public ListCell getFirstSameLayerEdgeCell()
  {
    return GraphBase.wrap(_delegee.getFirstSameLayerEdgeCell(), ListCell.class);
  }

  public int sameLayerEdgeCount()
  {
    return _delegee.sameLayerEdgeCount();
  }

  /**
   * The byte comes straight from the delegate; its values are defined there, not here.
   */
  public byte getType()
  {
    return _delegee.getType();
  }

  /**
   * Wrapped with Object.class as target, so the caller gets whatever GraphBase.wrap yields for
   * that type rather than a specific interface.
   */
  public Object getGroupId()
  {
    return GraphBase.wrap(_delegee.getGroupId(), Object.class);
  }

  public Node getAssociatedNode()
  {
    return GraphBase.wrap(_delegee.getAssociatedNode(), Node.class);
  }

  public Edge getAssociatedEdge()
  {
    return GraphBase.wrap(_delegee.getAssociatedEdge(), Edge.class);
  }

  public int getLayer()
  {
    return _delegee.getLayer();
  }

  public int getPosition()
  {
    return _delegee.getPosition();
  }

  public Node getParentGroupNode()
  {
    return GraphBase.wrap(_delegee.getParentGroupNode(), Node.class);
  }

  public Layers getGroupLayers()
  {
    return GraphBase.wrap(_delegee.getGroupLayers(), Layers.class);
  }

  public HierarchicLayouter.IncrementalHint getIncrementalHint()
  {
    return GraphBase.wrap(_delegee.getIncrementalHint(), HierarchicLayouter.IncrementalHint.class);
  }

  public NodeLayoutDescriptor getNodeLayoutDescriptor()
  {
    return GraphBase.wrap(_delegee.getNodeLayoutDescriptor(), NodeLayoutDescriptor.class);
  }

  public SwimLaneDescriptor getSwimLaneDescriptor()
  {
    return GraphBase.wrap(_delegee.getSwimLaneDescriptor(), SwimLaneDescriptor.class);
  }

}
