/*
 * Selects a fixed index in a choice item when an action fires, and reports the change from the old
 * value to the entry at that index.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class IndexActionListener implements ActionListener {
  IndexActionListener(final ChoiceOptionItem item, final int index) {
    this.owner = item;
    this.index = index;
  }

  public void actionPerformed(final ActionEvent actionevent) {
    // The old value is read before the index changes so that changeValue gets both values.
    final Object oldValue = this.owner.getValue();
    ChoiceOptionItem.setSelectedIndex(this.owner, this.index);
    this.owner.changeValue(oldValue, ChoiceOptionItem.getItems(this.owner).getItem(this.index));
  }

  private final ChoiceOptionItem owner;
  private final int index;
}
