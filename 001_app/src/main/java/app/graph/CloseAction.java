/*
 * ActionListener that hides its dialog and then disposes it, releasing the dialog's window
 * resources, whenever the action fires.
 */
package app.graph;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

class CloseAction implements ActionListener {

    private final ColorSwatchIcon owner;

    private final JDialog dialog;

    CloseAction(ColorSwatchIcon anApplet, JDialog aDialog) {
      owner = anApplet;
      dialog = aDialog;
    }

    public void actionPerformed(ActionEvent e) {
      dialog.setVisible(false);
      dialog.dispose();
    }
  }
