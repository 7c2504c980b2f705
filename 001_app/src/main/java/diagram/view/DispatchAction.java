package diagram.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * An action that will extend the selection of the event's view to the right.
 */
class DispatchAction extends AbstractAction {
  private final ActionHost host;

  DispatchAction(final ActionHost host, String name) {
    super(name);
    this.host = host;
  }

  public void actionPerformed(ActionEvent event) {
    // Extends the selection of the event's view by the nearest node to the right.
    host.dispatch(ActionHost.RIGHT, host.viewOf(event));
  }
}
