/*
 * Iterates a BaseEditor's items through an iterator obtained once at construction. It forwards
 * hasNext and next and refuses remove, so callers cannot change that collection through it.
 */
package app.editor;

import java.util.Iterator;

class ReadOnlyIterator implements Iterator {

    final Iterator delegate;

    private final BaseEditor editor;

    ReadOnlyIterator(BaseEditor editor) {
        this.editor = editor;
        delegate = BaseEditor.getItems(this.editor).iterator();
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }

    public boolean hasNext() {
        return delegate.hasNext();
    }

    public Object next() {
        return delegate.next();
    }
}
