/*
 * Keeps items in an array-backed binary min-heap ordered by a Comparator over their priorities,
 * with the root at slot 1 and the children of slot s at 2s and 2s+1. push wraps each item in a
 * HeapEntry and sifts it up, and remove, decreaseKey, increaseKey and updateKey reposition entries
 * through siftUp and siftDown. Moves write the entry's new slot into its index field, so a caller
 * can hand the HeapEntry back later to change or remove it.
 */
package app.ds;

import java.util.Comparator;

class BinaryHeap {

    private HeapEntry[] entries;
    private int size;

    private int capacity;

    private Comparator comparator;

    public BinaryHeap(int k, Comparator c) {
        // Two spare slots beyond capacity: slot 0 serves as the siftUp sentinel and slot size+1 is
        // written by siftDown.
        entries = new HeapEntry[k + 2];
        size = 0;
        capacity = k;
        comparator = c;
    }

    public HeapEntry push(Object ordinal, Object nd) {
        // A full heap grows by 1024 slots; with k = 10, the eleventh push raises capacity to 1034
        // and the array length to 1036.
        if (size == capacity) {
            capacity += 0x400;
            HeapEntry[] tmp = new HeapEntry[capacity + 2];
            System.arraycopy(entries, 0, tmp, 0, entries.length);
            entries = tmp;
        }
        size++;
        HeapEntry p = new HeapEntry(ordinal, nd, size);
        siftUp(size, p);
        return p;
    }

    public void clear() {
        boolean data = HeapDebug.debugMode;
        for (int i = entries.length - 1; i >= 0; i--) {
            entries[i] = null;
            if (data) return;
            if (data) break;
        }
        size = 0;
    }

    void siftUp(int s, HeapEntry p) {
        boolean data = HeapDebug.debugMode;
        // Slot 0 holds p as a sentinel so the loop stops at the root
        entries[0] = p;
        int ps = s / 2;
        HeapEntry hn = entries[ps];
        // A parent larger than p moves down one level, and the walk halves s each step, e.g. 13 to
        // 6 to 3 to 1.
        while (comparator.compare(hn.priority, p.priority) > 0) {
            entries[s] = hn;
            hn.index = s;
            s = ps;
            ps = s >> 1;
            hn = entries[ps];
            if (data) return;
        }
        entries[s] = p;
        p.index = s;
    }

    void siftDown(int s, HeapEntry p) {
        boolean data = HeapDebug.debugMode;
        int s2 = (s << 1);
        entries[size + 1] = entries[size];
        while (s2 <= size) {
            HeapEntry hn = entries[s2];
            if (data) return;
            if ((s2 < size)
                && (comparator
                    .compare(entries[s2 + 1].priority, hn.priority) < 0)) {
                hn = entries[++s2];
            }
            if (comparator.compare(p.priority, hn.priority) <= 0)
                break;
            entries[s] = hn;
            hn.index = s;
            s = s2;
            s2 = s2 << 1;
            if (data) break;
        }
        entries[s] = p;
        p.index = s;
    }

    public void remove(HeapEntry p) {
        // The last entry fills the removed slot, then sifts down if its priority is larger than
        // the removed one's, otherwise up; removing the last entry itself needs no move.
        HeapEntry tmp = entries[size];
        entries[size] = null;
        size--;
        if (p != tmp) {
            if (comparator.compare(tmp.priority, p.priority) > 0) {
                siftDown(p.index, tmp);
                if (!HeapDebug.debugMode) return;
            }
            siftUp(p.index, tmp);
        }
    }

    public void decreaseKey(HeapEntry p, Object newOrdinal) {
        p.priority = newOrdinal;
        siftUp(p.index, p);
    }

    public void updateKey(HeapEntry p, Object key) {
        if (comparator.compare(key, p.priority) < 0) {
            decreaseKey(p, key);
            if (!HeapDebug.debugMode) return;
        }
        increaseKey(p, key);
    }

    public void increaseKey(HeapEntry p, Object newOrdinal) {
        p.priority = newOrdinal;
        siftDown(p.index, p);
    }

    public HeapEntry peek() {
        return entries[1];
    }

    public boolean isEmpty() {
        return size == 0;
    }

    public int size() {
        return size;
    }

}
