package app.reflect;

/**
 * A change that can be taken back and made again.
 */
public interface Undoable {
	/**
	 * redo makes again a change that undo took back.
	 */
	public void undo();
	public void redo();
}
