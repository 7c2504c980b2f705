package diagram.view;

import diagram.reflect.Graph;

/**
 * Inverse of UndoRedoEdit: undo redoes the graph and redo undoes it.
 */
class RedoUndoEdit extends AbstractEdit
{
    private Graph target;

    RedoUndoEdit(Graph target)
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
