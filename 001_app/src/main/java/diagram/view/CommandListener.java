package diagram.view;

import app.reflect.Undoable;

/**
 * Listener notified once for each command that is added.
 */
public interface CommandListener {

    /**
     * Called whenever a new command is added.
     * @param command Undoable which was just added.
     */
    void commandAdded(Undoable command);
}
