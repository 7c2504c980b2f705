package app.svg.namespaces;

import java.util.Iterator;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * An {@link java.util.Iterator} over {@link NamespaceBinding}s declared at a particular depth. The {@link #remove()}
 * method is supported.
 */
final class BindingIterator implements Iterator {
    
    /** {@link java.util.ListIterator} over the {@link NamespaceStack}'s declaration list. */
    private final ListIterator iterator;
    
    /** The depth of those declarations iterated over. */
    private final int depth;

    /** The next declaration to return from {@link #next()}; might be the same as {@link #current}. */
    private NamespaceBinding upcoming;
    
    /** The most recently seen declaration from {@link #next()}; might be the same as {@link #upcoming}. */
    private NamespaceBinding current;
    
    private final NamespaceStack stack;

    /**
     * Initializes a new binding iterator over the specified stack that iterates only over declarations
     * at the specified depth. That is, any declaration related to event depths other than <code>depth</code> will
     * not be returned. This iterator is backwards from the default {@link java.util.LinkedList} iteration order.
     *
     * @param stack The {@link NamespaceStack} to iterate over.
     * @param depth The visible declarations from the stack will be restricted to those made at this particular depth.
     */
    BindingIterator(NamespaceStack stack, final int depth) {
        super();
        this.stack = stack;
        // Starts at the end of the list so that bindings are visited newest first.
        this.iterator = NamespaceStack.getBindings(stack).listIterator(NamespaceStack.getBindings(stack).size());
        this.depth = depth;
        this.current = null;
        this.upcoming = null;
        
        // Primes upcoming so hasNext is correct before the first next().
        this.advance();
    }
    
    public boolean hasNext() {
        return this.upcoming != null;
    }

    public Object next() throws NoSuchElementException {
        if (this.upcoming == null) {
            throw new NoSuchElementException();
        }
        
        this.current = this.upcoming;
        this.advance();
        
        return this.current;
    }
    
    public void remove() {
        if (this.current != null) {
            // Walks forward past the look-ahead to the binding last returned, then re-primes upcoming.
            while (this.iterator.next() != this.current) {
            }
            this.iterator.remove();
            this.advance();
        }
        if (this.current != null) {
            if (NamespaceBinding.getNext(this.current) == null) {
                // When the removed binding overrode nothing, the prefix becomes unbound. Otherwise
                // the older binding it shadowed is visible again.
                NamespaceStack.getPrefixMap(this.stack).remove(this.current.prefix);
            } else {
                NamespaceStack.getPrefixMap(this.stack).put(this.current.prefix, NamespaceBinding.getNext(this.current));
            }
            this.current = null;
        } else {
            throw new IllegalStateException();
        }
    }
    
    /**
     * Moves {@link #upcoming} to the next declaration at the target depth. Should never be
     * called explicitly, only by {@link #next()} and the constructor.
     */
    private void advance() {
        this.upcoming = null;

        boolean searching = true;
        // Walks backwards and stops at the first binding declared at the target depth.
        while (this.iterator.hasPrevious() && searching) {
            this.upcoming = (NamespaceBinding)this.iterator.previous();
            searching = this.upcoming.depth != this.depth;
        }
        if (searching) {
            this.upcoming = null;
        }
    }
}
