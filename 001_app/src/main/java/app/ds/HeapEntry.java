/*
 * Pairs a queued item with its priority and its current slot in a heap array.
 */
package app.ds;

// Priority queues

class HeapEntry {

    // data
    Object item;
    Object priority;
    int index;

    // Implementation (HeapEntry)

    HeapEntry(Object ordinal, Object nd, int ind) {
        priority = ordinal;
        item = nd;
        index = ind;
    }
}
