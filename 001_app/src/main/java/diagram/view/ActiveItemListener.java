package diagram.view;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import app.reflect.Graph2;

/**
 * Keeps OWNER_KEY on the active graph pointing at the handler's owner when the view switches
 * graphs.
 */
class ActiveItemListener implements PropertyChangeListener
{
  private final MouseEventHandler owner;
  
  ActiveItemListener(MouseEventHandler owner)
  {
    this.owner = owner;
  }
  // Detach this handler from the previous graph if it was registered there.
  public void propertyChange(PropertyChangeEvent e)
  {
    Graph2 g = (Graph2) e.getOldValue();
    // The key is removed only while it still holds this owner, so another handler's registration
    // is kept.
    if (g != null && g.getProperty(MouseEventHandler.OWNER_KEY) == owner.currentOwner())
      g.removeProperty(MouseEventHandler.OWNER_KEY);
    // If the current graph has no handler, attach this one.
    if (MouseEventHandler.findOwner(owner.view.getGraph()) == null)
      owner.view.getGraph().setProperty(MouseEventHandler.OWNER_KEY, owner.currentOwner());
  }
}
