package diagram.view;

/**
 * Callback that receives the diagram an event concerns.
 */
public interface EventHandler {

    /**
     * Called when the event occurred.
     * @param diagram Diagram associated with the event.
     */
    void apply(Diagram diagram);
}
