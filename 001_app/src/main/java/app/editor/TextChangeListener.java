/*
 * Document listener for a TextFieldBase that clears its highlight whenever an edit leaves text in
 * the component.
 */
package app.editor;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class TextChangeListener implements DocumentListener {

  private final TextFieldBase owner;

  public TextChangeListener(TextFieldBase owner) {
    this.owner = owner;
  }

  public void changedUpdate(DocumentEvent e) {
    notifyChange();
  }

  public void insertUpdate(DocumentEvent e) {
    notifyChange();
  }

  public void removeUpdate(DocumentEvent e) {
    notifyChange();
  }

  // entered text clears the highlight
  private void notifyChange() {

    // Deleting all the text leaves the highlight as it is; this listener never turns it back on.
    if (textLength() > 0) {

      owner.setHighlighted(false);
    }

  }

  private int textLength() {
    // Gives -1 when there is no text component, so the length check fails and nothing changes.
    return owner.textComponent != null ? owner.textComponent.getText().length() : -1;
  }

}
