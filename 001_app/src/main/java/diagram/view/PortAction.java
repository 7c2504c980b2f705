package diagram.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * An <tt>Action</tt> that moves the selection of the event's view one node left.
 */
class PortAction extends AbstractAction {
    private final ActionHost host;

    PortAction(final ActionHost host, final String name) {
        super(name);
        this.host = host;
    }

    /**
     * Invoked when an action occurs.
     */
    public void actionPerformed(final ActionEvent e) {
        host.perform(ActionHost.LEFT, host.viewOf(e));
    }
}
