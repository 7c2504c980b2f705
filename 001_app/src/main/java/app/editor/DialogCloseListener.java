/*
 * Hides and disposes a dialog when a cell editor stops or cancels editing. The dialog is held only
 * through a WeakReference.
 */
package app.editor;

import java.lang.ref.WeakReference;

import javax.swing.AbstractCellEditor;
import javax.swing.JDialog;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

final class DialogCloseListener implements CellEditorListener {

  final WeakReference dialogRef;

  DialogCloseListener(JDialog dialog) {
    this.dialogRef = new WeakReference(dialog);
  }

  public void editingStopped(ChangeEvent e) {
    closeDialog(e);
  }

  public void editingCanceled(ChangeEvent e) {
    closeDialog(e);
  }

  void closeDialog(ChangeEvent e) {
    AbstractCellEditor eventSource = (AbstractCellEditor) e.getSource();
    // The listener removes itself before closing, so it acts once per dialog. The event source
    // must be an AbstractCellEditor, or the cast fails.
    eventSource.removeCellEditorListener(this);
    JDialog dialog = (JDialog) dialogRef.get();
    // If the dialog has already been collected, there is nothing to close.
    if (dialog != null) {
      dialog.setVisible(false);
      dialog.dispose();
    }
  }
}
