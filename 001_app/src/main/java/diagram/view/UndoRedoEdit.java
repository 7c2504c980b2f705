package diagram.view;

import diagram.reflect.Graph;

/**
 * Edit that forwards undo and redo to the same operations on the graph.
 */
class UndoRedoEdit extends AbstractEdit
{
    private Graph target;

    UndoRedoEdit(Graph target)
    {
        super();
        this.target = target;
    }


    public void undo()
    {
        target.undo();
    }

    public void redo()
    {
        target.redo();
    }

}
