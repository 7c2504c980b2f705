package app.editor;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** 
 * Forwards <code>ChangeEvents</code> to the hub.
 */
class ChangeForwarder implements ChangeListener {
  /** 
   * Constructs a new forwarder instance.
   * @param hub the object that is notified of changes.
   */
  ChangeForwarder(final ChangeHub hub) {
    this.hub = hub;
  }
  
  /**
   * The event itself is not passed on; the hub is only told that something changed.
   */
  public void stateChanged(final ChangeEvent changeevent) {
    this.hub.onChanged();
  }

  /** 
   * Object which receives the forwarded change event.
   */
  private final ChangeHub hub;   
}
