package diagram.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * An action that will dispatch action events to the host's dispatch method.
 */
class DispatchAction extends AbstractAction {
  private final ActionHost host;

  DispatchAction(final ActionHost host, String name) {
    super(name);
    this.host = host;
  }

  public void actionPerformed(ActionEvent event) {
    // Every event is forwarded with code 3 and the data the host derives from it.
    host.dispatch((byte) 3, host.getActionData(event));
  }
}
