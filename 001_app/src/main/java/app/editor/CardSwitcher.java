/*
 * Holds a set of option groups and ties a card-layout panel to a model field. Once both the model
 * and the panel are set, in either order, the panel listens to the model's value property and
 * shows the card named by the current value's toString.
 */
package app.editor;

import java.awt.CardLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JPanel;

final class CardSwitcher {

  FieldBase model;
  Collection entries;
  JPanel panel;

  public CardSwitcher() {
    this.entries = new ArrayList();
  }

  public OptionGroup addEntry(OptionGroup entry) {
    // Duplicates, judged by equals, are dropped; the same entry is returned either way.
    if (!entries.contains(entry)) {
      entries.add(entry);
    }
    return entry;
  }

  public Iterator iterator() {
    return entries.iterator();
  }

  public boolean isEmpty() {
    return entries.isEmpty();
  }

  /**
   * entries is left null, so the instance cannot be used again after this call.
   */
  public void dispose() {
    model = null;
    entries.clear();
    entries = null;
    panel = null;
  }

  public void setModel(FieldBase model) {
    this.model = model;
    if (panel != null && this.model instanceof GroupMember) {
      updateCard();
    }
  }

  public void setPanel(JPanel panel) {
    this.panel = panel;
    if (model != null && model instanceof GroupMember) {
      updateCard();
    }
  }

  /**
   * Each call registers a new PanelListener, so setting the model or panel again adds a listener
   * without removing earlier ones. The panel's layout must be a CardLayout, and its card names
   * must match the value's toString.
   */
  private void updateCard() {
    ((GroupMember) model).addPropertyChangeListener(BaseField.VALUE_PROPERTY, new PanelListener(panel));
    if (model instanceof ItemEditor) {
      Object value = ((ItemEditor) model).getValue();
      if (value != null) {
        ((CardLayout) panel.getLayout()).show(panel, value.toString());
      }
    }
  }

}
