/*
 * A Swing action that deletes the selected nodes of the model's graph inside one update batch and
 * then refreshes the views. It listens to the model, so it is enabled only while something is
 * selected.
 */
package diagram.view;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import app.reflect.NodeCursor;

final class CutAction extends AbstractAction implements PropertyChangeListener
{
  private final SelectionModel model;
  
  CutAction(SelectionModel model)
  {
    super("Cut");
    this.model = model;
    // The initial state is set here because the listener only reacts to later changes.
    setEnabled(!model.isEmpty());
    model.addPropertyChangeListener(this);
  }
  public void actionPerformed(ActionEvent e)
  {
    boolean loop = Diagram.loopGuard;
    Graph2 g = model.getGraph();
    g.beginUpdate();
    // The model is handed the selected nodes before the graph removes them.
    model.removeFrom(g, g.selectedNodes());
    NodeCursor it = g.selectedNodes();
    while (it.isValid())
    {
      g.remove(it.current());
      it.next();
      if (loop) return;
    }
    g.endUpdate();
    g.updateViews();
  }
  // Enabled only while the selection is not empty.
  public void propertyChange(PropertyChangeEvent e)
  {
    // Other properties are ignored. A new value of FALSE (the selection is not empty) enables the
    // action.
    if (e.getPropertyName().equals("selectionEmpty"))
      setEnabled(e.getNewValue().equals(Boolean.FALSE));   
  }
}
