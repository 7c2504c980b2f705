package diagram.view;

/**
 * Implemented by components that react to ViewEvent notifications from a graph.
 */
public interface Graph2DListener {

  /**
   * Informs the listener about a graph event.
   */
  void onGraph2DEvent(ViewEvent e);
  
}
