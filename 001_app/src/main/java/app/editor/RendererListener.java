/*
 * Keeps a TableRenderer's cell renderer in step with an option item's renderer property, holding
 * the TableRenderer only weakly. The constructor registers the listener on the item. When a change
 * arrives and the editor has auto-adopt on, the new TableCellRenderer goes to the TableRenderer's
 * RendererSetter. Once the TableRenderer has been collected, the next event unregisters the
 * listener from its source.
 */
package app.editor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;

import javax.swing.table.TableCellRenderer;

final class RendererListener implements PropertyChangeListener {

  private final WeakReference rendererRef;

  public RendererListener(OptionItem item, TableRenderer combo) {

    this.rendererRef = new WeakReference(combo);

    item.addPropertyChangeListener(ChoiceItem.RENDERER_KEY, this);
  }

  public void propertyChange(PropertyChangeEvent evt) {

    TableRenderer comp = (TableRenderer) rendererRef.get();

    if (comp == null) {

      Object source = evt.getSource();
      // A source that is not a GroupMember cannot be unregistered here, so the listener stays
      // attached to it.
      if (!(source instanceof GroupMember)) {
        return;
      }

      // the owner has been garbage collected, so stop listening
      GroupMember member = (GroupMember) source;
      member.removePropertyChangeListener(ChoiceItem.RENDERER_KEY, this);
      return;

    }

    updateRenderer(comp, evt);

  }

  private void updateRenderer(TableRenderer comp, PropertyChangeEvent evt) {

    ItemEditor editor = comp.getEditor();

    if (editor != null) {
      if (editor.isAutoAdopt()) {

        Object value = evt.getNewValue();

        // A new value that is not a TableCellRenderer, including null, leaves the current renderer
        // in place.
        if (value instanceof TableCellRenderer) {
          RendererSetter delegator = TableRenderer.cellRendererOf(comp);
          delegator.setRenderer((TableCellRenderer) value);
        }
      }
    }

  }

}
