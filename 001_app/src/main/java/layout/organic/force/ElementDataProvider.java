package layout.organic.force;

import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;

/**
 * Implementation that uses the graph as a data provider.
 * The provider returns data directly from the {@link GraphData} instance.
 */
public class ElementDataProvider extends AbstractDataProvider {

  /**
   * Creates a new instance.
   */
  public ElementDataProvider() {
  }

  /**
   * Gets the node data from the given graph data.
   * @param graphs the graph data instance
   * @param node the node to query
   * @return node data or {@code null}
   */
  public SelectionListener getNodeData( GraphData graphs, Object node ) {
    return graphs.getNodeData((LayoutNode) node);
  }

  /**
   * Gets the edge data from the given graph data.
   * @param graphs the graph data instance
   * @param edge the edge to query
   * @return edge data or {@code null}
   */
  public EdgeState getEdgeData( GraphData graphs, Object edge ) {
    return graphs.getEdgeData((LayoutEdge) edge);
  }
}
