/*
 * Passes every action event to the static ItemTableCellEditor.reset for the editor given at
 * construction, without looking at the event.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetListener implements ActionListener {

    private final ItemTableCellEditor editor;

    ResetListener(ItemTableCellEditor editor) {
        this.editor = editor;
    }

    public void actionPerformed(ActionEvent e) {
        ItemTableCellEditor.reset(editor);
    }
}
