package diagram.view;

/** Tells an edge's owner that the edge changed. */
public interface OwnerNotifier {
    void handle(BaseShape edge);
}
