/*
 * Swing action, labelled with the given name, that converts each event into a command through the
 * host and dispatches it with code 1.
 */
package diagram.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ToolAction2 extends AbstractAction {
    private final ActionHost host;

    ToolAction2(ActionHost host, String name) {
        super(name);
        this.host = host;
    }

    public void actionPerformed(ActionEvent event) {
        host.dispatch((byte) 1, host.toCommand(event));
    }
}
