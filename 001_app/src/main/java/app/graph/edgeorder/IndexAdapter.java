/*
 * Reads edge indices from the indexer held by the given strategy.
 */
package app.graph.edgeorder;

import app.graph.Action2;
import app.reflect.LayoutEdge;

class IndexAdapter extends Action2 {
  
  private final DefaultStrategy strategy;

  
  IndexAdapter(final DefaultStrategy strategy) {

    this.strategy = strategy;

  }


  /**
   * Callers must pass a LayoutEdge, since any other object fails the cast.
   */
  public int getInt(Object obj) { return DefaultStrategy.indexerOf(strategy).getIndex((LayoutEdge)obj); }

}
