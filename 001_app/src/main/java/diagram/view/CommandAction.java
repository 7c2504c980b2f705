package diagram.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * 把动作事件交给宿主执行。
 */
class CommandAction extends AbstractAction {
    private final ActionHost host;

    CommandAction(ActionHost host, String s) {
        super(s);
        this.host = host;
    }

    public void actionPerformed(ActionEvent event) {
        // Adds the neighbours of the selected nodes of the event's view to its selection.
        host.execute(host.viewOf(event));
    }
}
