package diagram.view;

/** Something that shows state and can be brought up to date. */
public interface UpdateOwner {
    /**
     * Implementers update from their own current state; no change is passed in.
     */
    void refresh();
}
