package diagram.view;

import java.util.EventListener;

/**
 * A listener for selection events.
 */
public interface SelectionListener
   extends EventListener
{
   /**
    * Invoked for a selection event.
    *
    * @param event the selection event.
    */
   void onGraph2DSelectionEvent (Selection event);
}
