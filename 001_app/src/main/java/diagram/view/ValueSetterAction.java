package diagram.view;

/**
 * Applies one of two stored flag values to a {@link Diagram}.
 */
final class ValueSetterAction implements Action2
{
	
	private final Diagram _realizer;
	private final boolean _flag1;
	private final boolean _flag2;
	
	/**
	 * Constructor.
	 */
	ValueSetterAction(final Diagram realizer, final boolean flag)
	{
		// With a single flag, undo sets the diagram inactive and redo applies the given flag.
		this(realizer, false,flag);
	}
	
	/**
	 * Constructor.
	 */
	ValueSetterAction(final Diagram realizer, final boolean flag1, final boolean flag2)
	{
		this._realizer = realizer;
		this._flag1 = flag1;
		this._flag2 = flag2;
	}
	
	/**
	 * undo and redo each apply a stored value rather than toggling, so calling either one twice
	 * has the same effect as calling it once.
	 */
	public void undo()
	{
		_realizer.setActive(_flag1);
	}
	
	public void redo()
	{
		_realizer.setActive(_flag2);
	}
}
