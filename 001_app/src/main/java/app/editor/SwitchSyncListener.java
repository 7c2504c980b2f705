package app.editor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JCheckBox;

/**
 * Mirrors the editor's enabled state onto the switch box.
 */
class SwitchSyncListener implements PropertyChangeListener {

  private final SwitchListener switchListener;
  private final JCheckBox switchBox;
  private final ItemEditor editor;
  private final ItemList itemList;

  SwitchSyncListener(ItemList list, SwitchListener switchListener, JCheckBox switchBox, ItemEditor editor) {
    this.itemList = list;
    this.switchListener = switchListener;
    this.switchBox = switchBox;
    this.editor = editor;
  }

  public void propertyChange(PropertyChangeEvent evt) {

    // syncing is false during the update and true afterwards.
    switchListener.syncing = false;
    switchBox.setSelected(editor.isEditorEnabled());
    switchListener.syncing = true;

  }

}
