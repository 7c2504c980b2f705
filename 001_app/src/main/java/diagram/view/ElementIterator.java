/*
 * Read-only iterator over the host's element collection, fetched once at construction; it forwards
 * hasNext and next and rejects remove.
 */
package diagram.view;

import java.util.Iterator;

class ElementIterator implements Iterator {

    private final GraphHost host;
    private final Iterator delegate;

    ElementIterator(GraphHost host){
        this.host = host;
        delegate  = GraphHost.getElements(host).iterator();
    }

    public boolean hasNext() {
        return delegate.hasNext();
    }

    public Object next() {
        return delegate.next();
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }


}
