/*
 * Keeps an undo/redo history of Undoable entries in a BoundedQueue. record adds an entry. undo
 * takes the entry returned by poll and reverts it, and redo takes the entry returned by next and
 * reapplies it. canUndo and canRedo report whether the queue has an entry for each direction.
 */
package diagram.view;

import app.reflect.BoundedQueue;
import app.reflect.Undoable;

/**
 * Undo / redo history of the editor, kept in a {@link BoundedQueue}.
 */
class EditorSession {
    BoundedQueue history;


    public EditorSession() {
        // The history starts with a capacity of 40; setCapacity changes it later.
        this.history = new BoundedQueue();
        this.history.setCapacity(40);
    }


    public void setCapacity(int capacity) {
        this.history.setCapacity(capacity);
    }

    public int getCapacity() {
        return this.history.getCapacity();
    }

    public void record(Undoable undoable) {
        this.history.add(undoable);
    }

    public boolean canUndo() {
        return this.history.isNotEmpty();
    }

    public boolean canRedo() {
        return this.history.hasNext();
    }

    public void undo() {
        // A null entry from the queue makes undo a no-op, and redo behaves the same way.
        Undoable undoable = this.history.poll();
        if (undoable != null) {
            undoable.undo();
        }
    }

    public void redo() {
        Undoable undoable = this.history.next();
        if (undoable != null) {
            undoable.redo();
        }
    }

    public Object getSnapshot() {
        return this.history.current();
    }

    public boolean isStored(Object entry) {
        return this.history.contains(entry);
    }
}
