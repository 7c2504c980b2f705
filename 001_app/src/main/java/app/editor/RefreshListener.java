/*
 * Forwards every action event to the given ChangeHub by calling commitText, without looking at the
 * event.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener implements ActionListener {

    private final ChangeHub hub;

    RefreshListener(ChangeHub hub) {
        this.hub = hub;
    }

    public void actionPerformed(ActionEvent e) {
        hub.commitText();
    }
}
