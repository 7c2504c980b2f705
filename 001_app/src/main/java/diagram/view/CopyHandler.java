package diagram.view;

/** Takes part in copying an edge realizer's configuration. */
public interface CopyHandler {
    /**
     * Called with the new copy; what part of the configuration goes into it is up to the handler.
     */
    void handleCopy(BaseShape copy);
}
