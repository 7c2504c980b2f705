/*
 * Dialog callback whose initDialog does nothing. Its constructor is private.
 */
package app.editor;

import java.awt.Component;

import javax.swing.JDialog;

final class NullDialogPlacer implements DialogCallback {

    private NullDialogPlacer() {
    }

    public void initDialog(Component parent, JDialog dialog) {
    }
}
