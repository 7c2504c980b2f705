/*
 * A hash key that pairs a layout node with any second object. Equality compares both parts by
 * value, and either part may be null.
 */
package app.layout.extras.routing;

import app.reflect.LayoutNode;

class PairKey
{
    private final LayoutNode first;
    private final Object second;

    public PairKey(LayoutNode lNode, Object y)
    {
        first = lNode;
        second = y;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        final PairKey pairKey = (PairKey)obj;

        if (first != null ? !first.equals(pairKey.first) : pairKey.first != null)
            return false;
        if (second != null ?
            !second.equals(pairKey.second) : pairKey.second != null) return false;
        return true;
    }

    @Override
    public int hashCode()
    {
        int result;
        // The hash is 31 times the first part's hash plus the second part's hash, with null
        // counting as zero.
        result = 31 * (first != null ? first.hashCode() : 0);
        result += second != null ? second.hashCode() : 0;
        return result;
    }
}
