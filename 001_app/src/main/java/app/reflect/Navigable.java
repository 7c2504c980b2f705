package app.reflect;

/**
 * A cursor over a sequence: the seven abstract members move and read it, the defaults are the
 * other names the library's callers use for the same moves.
 */
public interface Navigable {
	public boolean hasCurrent();
	public void stepForward();
	public void stepBack();
	public void resetToStart();
	public void resetToEnd();
	public int count();
	public Object getValue();

	default boolean ok() { return hasCurrent(); }
	default boolean valid() { return hasCurrent(); }
	default boolean isValid() { return hasCurrent(); }
	/**
	 * hasNext reports that there is a current element, not one after it: loops test it, read
	 * current, then call next.
	 */
	default boolean hasNext() { return hasCurrent(); }
	default boolean hasMore() { return hasCurrent(); }
	default void next() { stepForward(); }
	default void moveNext() { stepForward(); }
	default void step() { stepForward(); }
	default void skip() { stepForward(); }
	default void advance() { stepForward(); }
	default void previous() { stepBack(); }
	default void prev() { stepBack(); }
	default void retreat() { stepBack(); }
	default void toFirst() { resetToStart(); }
	default void toStart() { resetToStart(); }
	default void rewind() { resetToStart(); }
	default void reset() { resetToStart(); }
	default void toLast() { resetToEnd(); }
	default void toEnd() { resetToEnd(); }
	default int size() { return count(); }
	/** The value, typed as the caller's context asks. */
	default <T> T current() { return (T) getValue(); }
}
