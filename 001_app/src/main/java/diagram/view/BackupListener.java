package diagram.view;

/** Hears the states a view graph records before it changes an element, so that the change can be taken back. */
public interface BackupListener {
    /**
     * This is called with each state before the change it describes is made.
     */
    void record(Object state);
}
