/*
 * A Swing action labelled with the given text that, when fired, has its ActionHost resolve the
 * event and passes the result to perform with the byte 1.
 */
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
        actionText.perform((byte) 1, actionText.resolve(evt));
    }
}
