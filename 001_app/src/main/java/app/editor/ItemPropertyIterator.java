package app.editor;

import java.util.Iterator;

/**
 * Read-only pass-through iterator over a group's items. remove always throws.
 */
class ItemPropertyIterator implements Iterator
{
	final Iterator delegate;
	private final OptionGroup group;

	/*
	Based on the iterator over the group's items
	*/
	ItemPropertyIterator(OptionGroup g)
	{
		group = g;
		delegate = OptionGroup.getItems(group).iterator();
	}

	/**
	Always throws UnsupportedOperationException
	*/
	public void remove()
	{
		throw new UnsupportedOperationException();
	}

	/**
	@return true if there is more elements to visit
	*/
	public boolean hasNext()
	{
		return delegate.hasNext();
	}

	/**
	@return Next element
	*/
	public Object next()
	{
		return delegate.next();
	}
}
