package app.editor;

import java.awt.Component;

import javax.swing.JDialog;

/**
 * Prepares a dialog for the component that parents it.
 */
interface DialogCallback {

   /**
    * @param component
    * the component that parents the dialog
    * @param dialog
    * the dialog being initialized
    */
   void initDialog(Component component, JDialog dialog);
}
