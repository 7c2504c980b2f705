/*
 * Value key made of a row and a column, built either directly or from a CellSpan, for use in
 * hashed collections. Equality compares both parts and treats two null parts as equal. The hash is
 * 31 * hash(row) + hash(column), with a null part counting as 0. Because equals requires the exact
 * same class, a subclass instance never equals a NodeKey.
 */
package layout.organic.force;

import layout.partition.CellSpan;
import layout.partition.Column;
import layout.partition.Row;

class NodeKey {
    private final Row first;
    private final Column second;

    NodeKey(CellSpan span) {
        this(span.getRow(), span.getColumn());
    }

    NodeKey(Row row, Column column) {
        this.first = row;
        this.second = column;
    }

    public Row getFirst() {
        return first;
    }

    public Column getSecond() {
        return second;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        
        NodeKey other = (NodeKey)o;
        
        if (first != null ? !first.equals(other.first) : other.first != null) {
            return false;
        }
        
        if (second != null ? !second.equals(other.second) : other.second != null) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return 31 * (first != null ? first.hashCode() : 0) + (second != null ? second.hashCode() : 0);
    }
}
