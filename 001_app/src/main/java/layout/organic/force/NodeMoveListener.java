package layout.organic.force;

import app.layout.extras.LayoutGraph2;

public interface NodeMoveListener {

  /**
   * Handles an added node of the given graph.
   * @param newNode the graph
   */
  public void onNodeAdded( LayoutGraph2 newNode );

  /**
  * Handles a removed node of the given graph.
  * @param oldNode the graph
  */
  public void onNodeRemoved( LayoutGraph2 oldNode );

}
