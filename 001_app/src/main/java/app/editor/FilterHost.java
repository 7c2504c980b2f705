package app.editor;

/**
 * A filter acts as a boolean predicate on items. Filters can be combined with
 * boolean operators and, or, xor, and not.
 */
public final class FilterHost {

    /**
     * Every test call is passed to this delegate.
     */
    final ItemFilter delegate;
    /** The delegate under the name FilteredCollectionAdapter reads. */
    final ItemFilter filter;

    FilterHost(ItemFilter delegate) {
        this.delegate = delegate;
        this.filter = delegate;
    }

    /**
     * Evaluates the given item against this filter.
     * 
     * @return <code>true</code> iff this filter accepts the item.
     */
    public boolean test(ColorItem item) {
        return delegate.accepts(item);
    }

    /**
     * Returns a filter which matches exactly if this filter does not match.
     */
    public FilterHost not() {
        // Each combinator returns a new filter that holds its operands by reference and leaves
        // them unchanged. The operands are evaluated again on every test of the result.
        return new FilterHost(new FilteredCollectionAdapter(this));
    }

    /**
     * Returns a filter which matches exactly if this filter and the given
     * filter match.
     */
    public FilterHost and(FilterHost filter) {
        return new FilterHost(new AndPredicate(this, filter));
    }

    /**
     * Returns a filter which matches exactly if this filter or the given filter
     * match.
     */
    public FilterHost or(FilterHost filter) {
        return new FilterHost(new CombinedFilter(this, filter));
    }

    /**
     * Returns a filter which matches exactly if either this filter or the given
     * filter match, but not if both match.
     */
    public FilterHost xor(FilterHost filter) {
        return new FilterHost(new XorPredicate(this, filter));
    }
}
