package diagram.view;

import diagram.graph.Command;

/**
 * Listener notified once for each command that is added.
 */
public interface CommandListener {

    /**
     * Called whenever a new command is added.
     * @param command Command which was just added.
     */
    void commandAdded(Command command);
}
