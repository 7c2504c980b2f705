/*
 * Swing action with the given label; the host turns each event into a command and then executes
 * it.
 */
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
        host.execute(host.getCommand(event));
    }
}
