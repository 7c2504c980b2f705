/*
 * Adapts a dynamic decomposition to its public interface, where listeners are unwrapped to
 * PathVisitor before they are added to or removed from the delegee. The nested ListenerImpl works
 * the other way round: it presents a PathVisitor as a decomposition listener. It turns each cell
 * event into a visitor call, passing the cell unwrapped to PartitionCellDelegee.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;

import graph.routing.DynamicDecompositionDelegee;
import graph.routing.PartitionCellDelegee;
import graph.routing.PathVisitor;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.router.polyline.DynamicDecomposition;
import com.intellij.openapi.graph.layout.router.polyline.PartitionCell;

import java.util.List;

public class DynamicDecompositionImpl extends GraphBase implements DynamicDecomposition {
  private final DynamicDecompositionDelegee _delegee;

  public DynamicDecompositionImpl(final DynamicDecompositionDelegee delegee) {
    super(delegee);
    _delegee = delegee;
  }

  public void addDynamicDecompositionListener(Listener _listener) {
    // Adding and removing use the same unwrap to PathVisitor, so removal matches on the visitor
    // form of the listener.
    _delegee.addDynamicDecompositionListener(
            GraphBase.unwrap(_listener, PathVisitor.class));
  }

  public void removeDynamicDecompositionListener(Listener _listener) {
    _delegee.removeDynamicDecompositionListener(
            GraphBase.unwrap(_listener, PathVisitor.class));
  }

  /**
   * Maps cell events onto visitor methods: creation goes to beginNode, subdivision to
   * finishNodeWithEdges and finalization to visitNode.
   */
  public static class ListenerImpl extends GraphBase implements Listener {
    private final PathVisitor _delegee;

    public ListenerImpl(final PathVisitor delegee) {
      super(delegee);
      _delegee = delegee;
    }

    public void onCellCreated(PartitionCell _partitionCell) {
      _delegee.beginNode(
              GraphBase.unwrap(_partitionCell, PartitionCellDelegee.class));
    }

    /**
     * The list of resulting cells is passed on raw, with no wrapping or unwrapping of its
     * elements.
     */
    public void onCellSubdivided(PartitionCell _partitionCell, List _list) {
      _delegee.finishNodeWithEdges(
              GraphBase.unwrap(_partitionCell, PartitionCellDelegee.class),
              _list);
    }

    public void onCellFinalized(PartitionCell _partitionCell) {
      _delegee.visitNode(
              GraphBase.unwrap(_partitionCell, PartitionCellDelegee.class));
    }
  }
}
