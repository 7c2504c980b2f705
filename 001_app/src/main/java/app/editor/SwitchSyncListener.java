/*
 * On each property change it receives, copies the editor's enabled state into a switch check box.
 */
package app.editor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JCheckBox;

class SwitchSyncListener implements PropertyChangeListener {

  private final CheckToggleListener switchListener;
  private final JCheckBox switchBox;
  private final ItemEditor editor;
  private final ItemList itemList;

  SwitchSyncListener(ItemList list, CheckToggleListener switchListener, JCheckBox switchBox, ItemEditor editor) {
    this.itemList = list;
    this.switchListener = switchListener;
    this.switchBox = switchBox;
    this.editor = editor;
  }

  public void propertyChange(PropertyChangeEvent evt) {

    // The toggle listener is off during the update and on afterwards.
    switchListener.enabled = false;
    // setSelected can notify the box's listeners. Turning the toggle listener off keeps it from
    // reacting to this programmatic change.
    switchBox.setSelected(editor.isEditorEnabled());
    switchListener.enabled = true;

  }

}
