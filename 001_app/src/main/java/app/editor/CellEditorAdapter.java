/*
 * Relays the cancel and stop notifications of a cell editor to the static cancelEdit and stopEdit
 * hooks of the choice editor it was built with; the events themselves are ignored.
 */
package app.editor;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

class CellEditorAdapter implements CellEditorListener {
  CellEditorAdapter(final ChoiceEditor choiceeditor) {
    this.editor = choiceeditor;
  }

  public void editingCanceled(final ChangeEvent changeevent) {
    ChoiceEditor.cancelEdit(this.editor);
  }

  public void editingStopped(final ChangeEvent changeevent) {
    ChoiceEditor.stopEdit(this.editor);
  }

  private final ChoiceEditor editor;
}
