package diagram.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * An <tt>Action</tt> that forwards its event to the host with code 2.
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
        // Only code 2 and the event's target reach the host; the event itself is not passed on.
        host.perform((byte) 2, host.targetOf(e));
    }
}
