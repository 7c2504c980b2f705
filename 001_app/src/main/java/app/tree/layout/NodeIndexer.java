package app.tree.layout;

import app.reflect.LayoutNode;
import app.reflect.ValueReader;

/**
 * A layouter that works on copies of nodes: it translates a copy back to its node and holds the
 * int values (lane or index) keyed by the nodes.
 */
public interface NodeIndexer {
  LayoutNode toLayoutNode(LayoutNode copy);

  ValueReader getIndexValues();

  /**
   * Same result as calling getIndexValues on the indexer.
   */
  static ValueReader indexMap(NodeIndexer indexer) {
    return indexer.getIndexValues();
  }
}
