package diagram.view;

import app.graph.NetworkConfig;
import app.reflect.GraphFactory;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import java.util.Map;

/**
 * Copies graphs, copying realizers when a source element belongs to a view Graph2. Otherwise it
 * falls back to plain elements or to FACTORY.
 */
public class GraphCopier implements NetworkConfig, GraphFactory {

  /**
   * Shared fallback for elements whose graph is not a view Graph2.
   */
  private static final NetworkConfig FACTORY = new app.layout.extras.GraphCopier();

  /**
   * A view Graph2 argument is copied; anything else, including null, gives an empty graph.
   */
  public app.reflect.Graph2 createGraph(Object o) {
    if (o instanceof Graph2) {
      return new Graph2((Graph2) o);
    }
    return new Graph2();
  }

  /**
   * A node from a view graph gets a copy of its realizer, and then g2 must be a view Graph2 or the
   * cast fails. Any other argument yields a default node.
   */
  public LayoutNode createVertex(app.reflect.Graph2 g2, Object node) {
    LayoutNode v = null;
    if (node instanceof LayoutNode) {
      LayoutNode srcNode = (LayoutNode) node;
      app.reflect.Graph2 src = srcNode.getGraph();
      if (src instanceof Graph2) {
        Graph2 srcView = (Graph2) src;
        v = ((Graph2) g2).createNode(copyNodeRealizer(srcView.getNodeRealizer(srcNode)));
      }
    }
    if (v == null) {
      v = g2.createNode();
    }
    return v;
  }

  /**
   * Same rule as createVertex, with edge realizers copied through copyRealizer.
   */
  public LayoutEdge createLink(app.reflect.Graph2 g2, LayoutNode source, LayoutNode target, Object edge) {
    LayoutEdge e = null;
    if (edge instanceof LayoutEdge) {
      LayoutEdge srcEdge = (LayoutEdge) edge;
      app.reflect.Graph2 src = srcEdge.getGraph();
      if (src instanceof Graph2) {
        Graph2 srcView = (Graph2) src;
        e = ((Graph2) g2).createEdge(source, target, copyRealizer(srcView.getEdgeRealizer(srcEdge)));
      }
    }
    if (e == null) {
      e = g2.createEdge(source, target);
    }
    return e;
  }

  /**
  * Returns a copy of the input parameter <code>er</code>.
  * Subclasses may override this method to substitute another {@link BaseShape realizer}
  * implementation as default edge realizer. Note that the methods
  * {@link #createLink(app.reflect.Graph2 , LayoutNode, LayoutNode, Object)}
  * and {@link #copyEdge(app.reflect.Graph2 , LayoutNode, LayoutNode, LayoutEdge)}
  * always use this method for creating edge realizers.
  */
  protected BaseShape copyRealizer(BaseShape er) {
    return er.copy();
  }

  /**
   * dst must be a view Graph2 whenever v's graph is one; other sources are copied by FACTORY.
   */
  public LayoutNode copyNode(app.reflect.Graph2 dst, LayoutNode v) {
    LayoutNode newV;
    app.reflect.Graph2 src = v.getGraph();

    if (src instanceof Graph2) {
      newV = ((Graph2) dst).createNode(copyNodeRealizer(((Graph2) src).getNodeRealizer(v)));
    } else {
      newV = FACTORY.copyNode(dst, v);
    }
    return newV;
  }

  public LayoutEdge copyEdge(app.reflect.Graph2 dst, LayoutNode s, LayoutNode t, LayoutEdge e) {
    LayoutEdge newE;
    app.reflect.Graph2 src = e.getGraph();

    if (src instanceof Graph2) {
      newE = ((Graph2) dst).createEdge(s, t, copyRealizer(((Graph2) src).getEdgeRealizer(e)));
    } else {
      newE = FACTORY.copyEdge(dst, s, t, e);
    }
    return newE;
  }

  public app.reflect.Graph2 createGraph() {
    return new Graph2();
  }

  public void copyInto(app.reflect.Graph2 dst, app.reflect.Graph2 src) {
  }

  public void copyIntoWithMaps(app.reflect.Graph2 dst, app.reflect.Graph2 src, Map originalNodes2copiedNodes, Map originalEdges2copiedEdges) {
  }

  /**
  * Returns a copy of the input parameter <code>er</code>.
  * Subclasses may override this method to substitute another
  * {@link Diagram realizer}
  * implementation as default node realizer.
  */
  protected Diagram copyNodeRealizer(Diagram er) {
    return er.copy();
  }

  // NetworkConfig under its own names; copyInto takes the target first
  public app.reflect.Graph2 create() { return createGraph(); }
  public void copy(app.reflect.Graph2 source, app.reflect.Graph2 target) { copyInto(target, source); }
  public void copy(app.reflect.Graph2 source, app.reflect.Graph2 target, Map nodeMap, Map edgeMap) { copyIntoWithMaps(target, source, nodeMap, edgeMap); }
}
