package app.editor;

import java.util.Collection;

/**
 * The test behind a FilterHost, and what it collects (the items it depends on). The filters answer
 * under one of the two names of each; the other runs the same test.
 */
interface ItemFilter {
    /**
     * Overriding one of accepts and rejects is required; the defaults only call each other.
     * Despite its name, rejects runs the same test as accepts.
     */
    default boolean accepts(ColorItem item) {
        return rejects((FieldBase) item);
    }

    default boolean rejects(FieldBase field) {
        return accepts((ColorItem) field);
    }

    /**
     * Override collectInto or addAll; each default just calls the other.
     */
    default void collectInto(Collection collection) {
        addAll(collection);
    }

    default void addAll(Collection collection) {
        collectInto(collection);
    }
}
