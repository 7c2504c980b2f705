package app.routing.polyline;

import java.util.EventListener;

/**
 * Listener interface for {@link app.routing.polyline.LayoutEvent}s.
 */
public interface SelectionListener extends EventListener {

  /**
   * Invoked when an event occurs.
   */
  void onEvent(LayoutEvent e);

}
