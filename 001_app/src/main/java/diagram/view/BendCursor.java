package diagram.view;

/** Walks the bends of an edge realizer, forwards or backwards. */
public interface BendCursor {
    /**
     * get and getCurrent read the position that next, previous, rewind and toLast move.
     */
    ControlPoint get();

    Object getCurrent();

    boolean hasNext();

    void next();

    void previous();

    void rewind();

    void toLast();

    int getCount();
}
