/*
 * Value key made of a row and a column, built either from a Cell or directly, with null-tolerant
 * equality and a hash of 31 * hash(row) + hash(column), where a null part counts as 0. Because
 * equals requires the exact same class, a NodePair never equals a NodeKey that holds the same row
 * and column.
 */
package layout.organic.force;

import layout.partition.Cell;
import layout.partition.Column;
import layout.partition.Row;

class NodePair {
    private final Row first;
    private final Column second;

    NodePair(Cell cell) {
        this.first = cell.getRow();
        this.second = cell.getColumn();
    }

    NodePair(Row row, Column column) {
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
        
        NodePair other = (NodePair)o;
        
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
