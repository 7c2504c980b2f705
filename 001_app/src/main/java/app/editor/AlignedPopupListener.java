/*
 * Sets the loader's left-aligned flag from an action: true only for the left-aligned popup
 * command, false for any other command.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AlignedPopupListener implements ActionListener {

    private final ColorClassLoader loader;


    AlignedPopupListener(ColorClassLoader loader) {
        this.loader = loader;
    }

    public void actionPerformed(ActionEvent e) {
        loader.setLeftAligned("JTextFieldColorEditor.leftAlignedPopup".equals(e.getActionCommand()));
    }
}
