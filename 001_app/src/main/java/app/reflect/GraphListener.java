/*
 * Listener that receives GraphEvent objects through a single onGraphEvent callback.
 */
package app.reflect;

import java.util.EventListener;

public
interface GraphListener extends EventListener
{
  public void onGraphEvent(GraphEvent event);
}
