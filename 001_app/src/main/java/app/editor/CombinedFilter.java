/*
 * Combines two filter hosts with an or. An item passes if either host's delegate accepts it.
 */
package app.editor;

import java.util.Collection;

class CombinedFilter implements ItemFilter {

    private final FilterHost second;

    private final FilterHost first;


    CombinedFilter(FilterHost first, FilterHost second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Either delegate must accept (FilterHost.or). If first accepts, second is never asked.
     */
    public boolean accepts(ColorItem item) {
        return (first.delegate.accepts(item) || second.delegate.accepts(item));
    }

    /**
     * Both delegates add to the same collection, first then second, so an item can be added twice.
     */
    public void collectInto(Collection collection) {
        first.delegate.collectInto(collection);
        second.delegate.collectInto(collection);
    }
}
