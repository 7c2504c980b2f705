package app.reflect;

import app.copy.GraphCopyFactory;

import java.util.Map;

/**
 * Copy factory that makes plain nodes and edges in the target graph, ignoring the source element.
 */
class NodeFactory implements GraphCopyFactory {
    
    public LayoutNode  fetch (Graph2 g, LayoutNode n)                        {
        return g.createNode();
    }
    public LayoutEdge  combine(Graph2 g, LayoutNode n1, LayoutNode n2, LayoutEdge e) {
        return g.createEdge(n1, n2);
    }
    /**
     * Does nothing; copies get no extra data merged.
     */
    public void      mergeWith    (Graph2 g1, Graph2 g2)    {
        
    }
    public Graph2    create       ()                        {
        return new Graph2();
    }
    /**
     * Does nothing; the node and edge maps are ignored.
     */
    public void      mergeWithMaps(Graph2 g1, Graph2 g2, Map nodes, Map edges) {
        
    }
    
}
