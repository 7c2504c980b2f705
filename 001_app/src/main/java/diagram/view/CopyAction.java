package diagram.view;

import java.awt.event.ActionEvent;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;

import app.layout.extras.LayoutUtils;
import app.reflect.NodeCursor;

/**
 * An action that copies the selected nodes and stores the location at which
 * they can be pasted.
 */
 final class CopyAction extends AbstractAction implements PropertyChangeListener {

  private final SelectionModel selectionModel;

  /**
   * Creates a new copy action for selected items.
   * @param selectionModel the selection model that coordinates the selected
   * items.
   */
  CopyAction( final SelectionModel selectionModel) {
    super( "Copy");
    this.selectionModel = selectionModel;
    // initial setting of the enablement state
    setEnabled(!selectionModel.isEmpty());
    // register for property change notifications
    selectionModel.addPropertyChangeListener(this);
  }

  /**
   * {@inheritDoc}
   */
  public void actionPerformed(final ActionEvent e) {
    final Graph2 g = selectionModel.getGraph();
    // The copy and the paste location are set within one edit, and views update only after
    // endEdit.
    g.beginEdit();
    // collect the selected nodes and copy them
    final NodeCursor nc = g.getSelectedNodes();
    selectionModel.copy(g, nc);
    // determine bounds of the copied nodes
    nc.toFirst();
    // The cursor is rewound first because copy may have advanced it; the paste location is the
    // top-left corner of these bounds.
    final Rectangle2D bounds = LayoutUtils.getBounds(g, nc);
    // setup paste location for user
    selectionModel.getPasteAction().putValue("PASTE_LOCATION",
        selectionModel.toGraphPoint(bounds.getX(), bounds.getY()));
    g.endEdit();
    g.updateViews();
  }

  /**
   * {@inheritDoc}
   */
  public void propertyChange(final PropertyChangeEvent evt) {
    if (evt.getPropertyName().equals("selectionEmpty")) {
      // Enabled exactly when the new value is FALSE, that is when the selection is not empty.
      setEnabled(evt.getNewValue().equals(Boolean.FALSE));
    }
  }
}
