/*
 * Creates the layout nodes and edges of a layout context, each tied to an original object or to
 * one or two data objects. createNode also takes a target node list, and createEdge takes a flag
 * for parallel edges.
 */
package app.layout.graph;

import java.lang.Object;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.LayoutNodeList;

/**
 * Factory for the nodes and edges created within a layout context.
 */
public interface GraphFactory {

    public LayoutNode createNode(LayoutContext2 context, LayoutNodeList target, Object original);

    public LayoutNode createNodeFor(LayoutContext2 context, Object original);

    public LayoutNode createNodeForOther(LayoutContext2 context, Object original);

    public LayoutEdge createEdge(LayoutContext2 context, LayoutNode source, LayoutNode target, Object original, boolean parallel);

    public LayoutEdge createEdgeWithData(LayoutContext2 context, LayoutNode source, LayoutNode target, Object data);

    public LayoutEdge createEdgeWithTwoData(LayoutContext2 context, LayoutNode source, LayoutNode target, Object data, Object data2);
}
