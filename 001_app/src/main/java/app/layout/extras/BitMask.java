/*
 * Reimplements four BitSet operations as loops that read or change one bit at a time, each first
 * reading LayoutGraph2.flowGuard. Scans stop at size(), the allocated capacity, so bits past the
 * highest set one are still read, as false.
 */
package app.layout.extras;

import java.util.BitSet;

class BitMask extends BitSet {

    public BitMask() {
        super();
    }

    public BitMask(int nbits) {
        super(nbits);
    }

    /**
     * For set bits {3, 5}, nextSetBit(4) returns 5 and nextSetBit(6) returns -1.
     */
    public int nextSetBit(int startIndex) {
        int guard = LayoutGraph2.flowGuard;
        int n = size();
        int i = startIndex;
        int v;
        while (i < n) {
            v = get(i) ? 1 : 0;
            if (guard != 0) return v;
            if (v != 0) return i;
            i++;
            if (guard != 0) break;
        }
        v = -1;
        return v;
    }

    public int cardinality() {
        int guard = LayoutGraph2.flowGuard;
        int n = size();
        int c = 0;
        int i = 0;
        int v;
        while (i < n) {
            v = get(i) ? 1 : 0;
            if (guard != 0) return v;
            if (v != 0) c++;
            i++;
            if (guard != 0) break;
        }
        v = c;
        return v;
    }

    /**
     * An empty or reversed range changes nothing; set(from, to) below behaves the same way.
     */
    public void clear(int from, int to) {
        int guard = LayoutGraph2.flowGuard;
        int i = from;
        while (i < to) {
            clear(i);
            i++;
            if (guard != 0) break;
        }
    }

    public void set(int from, int to) {
        int guard = LayoutGraph2.flowGuard;
        int i = from;
        while (i < to) {
            set(i);
            i++;
            if (guard != 0) break;
        }
    }
}
