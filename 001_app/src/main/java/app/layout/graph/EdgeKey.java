/*
 * Wraps a layout edge as a hash key whose equality follows flag bits read from flagsOf(manager) on
 * each call. Bit 2 makes the end nodes ordered; without it either direction matches. Bit 4 also
 * compares the value the ORIGIN_KEY reader gave at construction, and bit 1 also compares the edge
 * objects. hashCode follows the same bits, so the flags must stay unchanged while keys sit in a
 * hash table.
 */
package app.layout.graph;

import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.ValueReader;

import static app.layout.graph.ElementInfoManager.DEBUG;
import static app.layout.graph.MultiPageCore.ORIGIN_KEY;
import static app.layout.graph.MultiPageCore.flagsOf;

class EdgeKey
{
    private LayoutEdge edge;
    /**
     * Origin value captured once in the constructor, so later changes to the edge's value are not
     * seen; it is null when the graph has no ORIGIN_KEY reader.
     */
    private Object data;
    private final ElementInfoManager manager;

    public EdgeKey(ElementInfoManager manager, LayoutEdge e)
    {
        this.manager = manager;
        this.edge = e;

        ValueReader or =
            edge.getGraph().getValueReader(ORIGIN_KEY);

        data = or != null ? or.get(edge) : null;
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        EdgeKey t = (EdgeKey)o;
        LayoutNode source  = t.edge.getSource();
        LayoutNode target = t.edge.getTarget();

        if ((flagsOf(manager) & 2) != 0)
        {
            // End nodes are compared by identity, so a to b only matches another a to b edge.
            if (!(source == edge.getSource() && target == edge.getTarget()))
                return false;
        }
        else
        {
            // Without bit 2, a to b also matches b to a.
            if (!((source == edge.getSource() && target == edge.getTarget()) ||
                  (source == edge.getTarget() && target == edge.getSource())))
                return false;
        }

        if ((flagsOf(manager) & 4) != 0)
        {
            // Two null origin values count as equal.
            if (!(data != null ? data.equals(t.data) : t.data == null))
                return false;
        }

        if ((flagsOf(manager) & 1) != 0)
        {
            if (!(edge != null ? edge.equals(t.edge) : t.edge == null))
                return false;
        }

        return true;
    }

    public int hashCode()
    {
        int result = 0;

        // In DEBUG mode the unordered hash below is used even with bit 2 set; keys equal by
        // direction still hash alike under it.
        if ((flagsOf(manager) & 2) != 0 && !DEBUG)
        {
            result = 31 * edge.getSource().hashCode() + edge.getTarget().hashCode();
        }
        else
        {
            // Order the end nodes by index so that both directions hash alike
            boolean sorting = edge.getSource().getIndex()
                              < edge.getTarget().getIndex();

            // For a at index 1 and b at index 3, both a to b and b to a give 31*hash(a)+hash(b). A
            // self-loop has equal indexes and hashes its node twice.
            result = 31 * (sorting
                            ? edge.getSource().hashCode()
                            : edge.getTarget().hashCode())
                            + (sorting
                                ? edge.getTarget().hashCode()
                                : edge.getSource().hashCode());
        }

        // Bits 4 and 1 each add a term only when set, matching the comparisons equals makes for
        // them.
        result = 31 * result + (data != null
                                 && ((flagsOf(manager) & 4) != 0)
                                ? data.hashCode()
                                    : 0);

        result = 31 * result + (edge != null
                                 && ((flagsOf(manager) & 1) != 0)
                                ? edge.hashCode()
                                : 0);

        return result;
    }
}
