/*
 * Accepts an object only when the graph contains it as a node; an object that is not a LayoutNode
 * fails the cast.
 */
package diagram.view;

import app.graph.ItemPredicate;
import app.reflect.LayoutNode;

class NodePredicate implements ItemPredicate
{
  private final Graph2 graph;
  
  NodePredicate(Graph2 g)
  { graph = g; }
    
  public boolean acceptsNode(Object object)
  { return graph.containsNode((LayoutNode)object); }
}
