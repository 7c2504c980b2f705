/*
 * Wraps a ViewportDrag built on the owner's view. It forwards setZoom and adjustZoom to it, then
 * tells the owner's listener, if there is one, that the zoom changed.
 */
package diagram.view;

import app.graph.ZoomListener;

class ZoomChangeForwarder implements ZoomListener
{
  private final ZoomListener delegate;
  private final CenterAnimation owner;

  ZoomChangeForwarder(CenterAnimation owner)
  {
    this.owner = owner;
    delegate = new ViewportDrag(owner.view);
  }
  
  public void setZoom(double zoom)
  {
    // The delegate runs first, so the listener is notified after the change has been passed on.
    delegate.setZoom(zoom);
    if (owner.listener != null)
      owner.listener.onZoomChanged();
  }

  public void adjustZoom(double zoomFactor)
  {
    delegate.adjustZoom(zoomFactor);
    if (owner.listener != null)
      owner.listener.onZoomChanged();
  }
}
