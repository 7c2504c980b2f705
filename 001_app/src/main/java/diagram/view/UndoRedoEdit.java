/*
 * Undoable edit that forwards undo and redo unchanged to the wrapped target.
 */
package diagram.view;

import app.reflect.Undoable;

class UndoRedoEdit extends AbstractEdit
{
    private Undoable target;

    UndoRedoEdit(Undoable target)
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
