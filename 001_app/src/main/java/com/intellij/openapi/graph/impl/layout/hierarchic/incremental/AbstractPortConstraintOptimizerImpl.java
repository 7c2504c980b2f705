/*
 * Adapts a port-constraint optimizer held in the delegee to the public
 * AbstractPortConstraintOptimizer API. Each call converts its public graph, layers, data-provider
 * and factory arguments with GraphBase.unwrap into the types the delegee takes, then forwards the
 * call. The nested SameLayerDataImpl does the same for per-layer dummy-node data, wrapping the
 * nodes and edges it returns. The wrapper holds no state of its own, so the two optimize hooks and
 * the mirror and orientation settings all read and write the delegee directly.
 */
package com.intellij.openapi.graph.impl.layout.hierarchic.incremental;

import C.B.R.C.Go;
import app.layout.hierarchic.incremental.DataProvider;
import C.B.R.C.Z0;
import app.layout.hierarchic.incremental.LayerList;
import C.B.R.C.n;
import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;
import app.reflect.LayoutEdge;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.base.NodeList;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.hierarchic.incremental.AbstractPortConstraintOptimizer;
import com.intellij.openapi.graph.layout.hierarchic.incremental.ItemFactory;
import com.intellij.openapi.graph.layout.hierarchic.incremental.Layers;
import com.intellij.openapi.graph.layout.hierarchic.incremental.LayoutDataProvider;

public abstract class AbstractPortConstraintOptimizerImpl extends GraphBase implements AbstractPortConstraintOptimizer {
  /**
   * Kept as a typed reference so calls need no cast; the same object is also handed to GraphBase.
   */
  private final n delegee;

  public AbstractPortConstraintOptimizerImpl(final n delegee) {
    super(delegee);
    this.delegee = delegee;
  }

  public int getMirrorMask() {
    return delegee.getMirrorMask();
  }

  public void setMirrorMask(int mirrorMask) {
    delegee.setMirrorMask(mirrorMask);
  }

  public void setLayoutOrientation(byte layoutOrientation) {
    delegee.setLayoutOrientation(layoutOrientation);
  }

  public byte getLayoutOrientation() {
    return delegee.getLayoutOrientation();
  }

  /**
   * All four arguments are unwrapped separately and cast to the exact types the delegee's method
   * takes. Nothing here checks or enforces that this hook runs before optimizeAfterSequencing.
   */
  public void optimizeAfterLayering(LayoutGraph graph,Layers layers,LayoutDataProvider layoutData,ItemFactory factory) {
    delegee.optimizeAfterLayering((LayoutGraph2)GraphBase.unwrap(graph,LayoutGraph2.class),(LayerList)GraphBase.unwrap(layers,LayerList.class),(DataProvider)GraphBase.unwrap(layoutData,DataProvider.class),(Go)GraphBase.unwrap(factory,Go.class));
  }

  public void optimizeAfterSequencing(LayoutGraph graph,Layers layers,LayoutDataProvider layoutDataProvider,ItemFactory factory) {
    delegee.optimizeAfterSequencing((LayoutGraph2)GraphBase.unwrap(graph,LayoutGraph2.class),(LayerList)GraphBase.unwrap(layers,LayerList.class),(DataProvider)GraphBase.unwrap(layoutDataProvider,DataProvider.class),(Go)GraphBase.unwrap(factory,Go.class));
  }

  /**
   * Wraps per-layer data that links inserted dummy nodes back to the edges they stand for.
   */
  public static class SameLayerDataImpl extends GraphBase implements AbstractPortConstraintOptimizer.SameLayerData {
    private final Z0 delegee;

    public SameLayerDataImpl(final Z0 delegee) {
      super(delegee);
      this.delegee = delegee;
    }

    /**
     * The node and edge are unwrapped to LayoutNode and LayoutEdge before they are stored in the
     * delegee.
     */
    public void addDummyNode(Node node,Edge edge) {
      delegee.addDummyNode(GraphBase.unwrap(node,LayoutNode.class),GraphBase.unwrap(edge,LayoutEdge.class));
    }

    public NodeList getDummyNodes() {
      return GraphBase.wrap(delegee.getDummyNodes(),NodeList.class);
    }

    /**
     * The dummy node is unwrapped for the lookup, and the edge the delegee returns is wrapped back
     * as a public Edge.
     */
    public Edge getOriginalEdge(Node dummyNode) {
      return GraphBase.wrap(delegee.getOriginalEdge(GraphBase.unwrap(dummyNode,LayoutNode.class)),Edge.class);
    }
  }
}
