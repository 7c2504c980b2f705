package diagram.view;

import app.reflect.Graph2;

/**
 * Edit that forwards undo and redo to the same operations on the graph.
 */
class UndoRedoEdit extends AbstractEdit
{
    private Graph2 target;

    UndoRedoEdit(Graph2 target)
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
