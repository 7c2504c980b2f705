package app.editor;

import java.util.Collection;

/** Accepts an item when both filters accept it; the second is not asked once the first rejects. */
class AndPredicate implements ItemFilter {
    private final FilterHost first;
    private final FilterHost second;

    AndPredicate(FilterHost first, FilterHost second) {
        this.first = first;
        this.second = second;
    }

    public boolean accepts(ColorItem item) {
        return first.delegate.accepts(item) && second.delegate.accepts(item);
    }

    public void collectInto(Collection collection) {
        // Collects from both filters, unlike accepts, which stops at the first rejection.
        first.delegate.collectInto(collection);
        second.delegate.collectInto(collection);
    }
}
