/*
 * Undoable edit that runs its target in reverse: undo calls the target's redo, and redo its undo.
 */
package diagram.view;

import app.reflect.Undoable;

class RedoUndoEdit extends AbstractEdit
{
    private Undoable target;

    RedoUndoEdit(Undoable target)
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
