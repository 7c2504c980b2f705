package diagram.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ToolAction2 extends AbstractAction {
    private final ActionHost host;

    ToolAction2(ActionHost host, String name) {
        super(name);
        this.host = host;
    }

    /**
     * Extends the selection of the event's view by the nearest node below.
     */
    public void actionPerformed(ActionEvent event) {
        host.dispatch(ActionHost.DOWN, host.viewOf(event));
    }
}
