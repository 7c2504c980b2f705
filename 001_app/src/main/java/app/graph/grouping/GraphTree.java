/*
 * A JTree over an EditModel's graph hierarchy, backed by a SortedTreeModel unless a model is
 * passed in, with a GraphSelectionModel and a RootAwareTreeCellRenderer. disposeModels swaps in
 * plain Swing models before disposing the custom ones and leaves any other models alone.
 */
package app.graph.grouping;

import diagram.view.Graph2;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeModel;

public class GraphTree extends JTree
{
  public GraphTree(EditModel editModel)
  {
    this(editModel, new SortedTreeModel(editModel));
  }

  public GraphTree(EditModel editModel, TreeModel model)
  {
    super(model);
    setLargeModel(true);
    setSelectionModel(new GraphSelectionModel(editModel));
    setCellRenderer(new RootAwareTreeCellRenderer());

    // Cell editing is enabled only when the root graph is a diagram.view.Graph2.
    if (editModel.getRootGraph() instanceof Graph2)
    {
      setEditable(true);
      setCellEditor(new DefaultTreeCellEditor(this, new DefaultTreeCellRenderer()));
    }

    setLargeModel(true);
  }

  public void disposeModels()
  {
    if (getModel() instanceof SortedTreeModel)
    {
      SortedTreeModel model = (SortedTreeModel)getModel();
      // The empty model is installed first so that the tree lets go of the sorted model before it
      // is disposed.
      setModel(new DefaultTreeModel(null));
      model.dispose();
    }

    if (getSelectionModel() instanceof GraphSelectionModel)
    {
      GraphSelectionModel model = (GraphSelectionModel)getSelectionModel();
      setSelectionModel(new DefaultTreeSelectionModel());
      model.dispose();
    }
  }
}
