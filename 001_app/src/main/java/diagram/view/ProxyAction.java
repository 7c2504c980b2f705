package diagram.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ProxyAction extends AbstractAction {
    private final ActionHost actionText;

    ProxyAction(ActionHost actionText, String text) {
        super(text);
        this.actionText = actionText;
    }

    public void actionPerformed(ActionEvent evt) {
        // Moves the selection of the event's view one node down.
        actionText.perform(ActionHost.DOWN, actionText.viewOf(evt));
    }
}
