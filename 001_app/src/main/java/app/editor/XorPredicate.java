/*
 * Accepts an item when exactly one of the two wrapped filters does, e.g. true and false gives true
 * while two trues give false; collectInto lets both filters add.
 */
package app.editor;

import java.util.Collection;

class XorPredicate implements ItemFilter
{
	private final FilterHost right;
	private final FilterHost left;

	XorPredicate(FilterHost p1, FilterHost p2)
	{
		this.left = p1;
		this.right = p2;
	}

	public boolean accepts(ColorItem item)
	{
		return left.delegate.accepts(item)^right.delegate.accepts(item);
	}

	public void collectInto(Collection collection)
	{
		left.delegate.collectInto(collection);
		right.delegate.collectInto(collection);
	}
}
