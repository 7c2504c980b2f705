/*
 * Implements NetworkConfig by sending copyNode and copyEdge to fetch and combine. These create a
 * new node in g, or a new edge in g between n1 and n2, without reading the source node n or edge
 * e. create() returns a new Graph2.
 */
package app.reflect;

import app.graph.NetworkConfig;

import java.util.Map;

public class NodeFactory implements NetworkConfig {
    
    public LayoutNode  fetch (Graph2 g, LayoutNode n)                        {
        return g.createNode();
    }
    public LayoutEdge  combine(Graph2 g, LayoutNode n1, LayoutNode n2, LayoutEdge e) {
        return g.createEdge(n1, n2);
    }
    public void      mergeWith    (Graph2 g1, Graph2 g2)    {
        
    }
    public Graph2    create       ()                        {
        return new Graph2();
    }
    public void      mergeWithMaps(Graph2 g1, Graph2 g2, Map nodes, Map edges) {
        
    }
    

    // NetworkConfig under its own names
    public LayoutNode copyNode(Graph2 g, LayoutNode n) { return fetch(g, n); }
    public LayoutEdge copyEdge(Graph2 g, LayoutNode n1, LayoutNode n2, LayoutEdge e) { return combine(g, n1, n2, e); }
    public void copy(Graph2 g1, Graph2 g2) { mergeWith(g1, g2); }
    public void copy(Graph2 g1, Graph2 g2, Map nodes, Map edges) { mergeWithMaps(g1, g2, nodes, edges); }
}
