package diagram.view;

import app.reflect.Graph2;

/**
 * Inverse of UndoRedoEdit: undo redoes the graph and redo undoes it.
 */
class RedoUndoEdit extends AbstractEdit
{
    private Graph2 target;

    RedoUndoEdit(Graph2 target)
    {
        super();
        this.target = target;
    }


    public void undo()
    {
        target.redo();
    }

    public void redo()
    {
        target.undo();
    }

}
