package diagram.view;

/** Describes an edge. */
public interface InfoProvider {
    /**
     * Each call describes the given edge alone.
     */
    ElementInfo provide(BaseShape edge);
}
