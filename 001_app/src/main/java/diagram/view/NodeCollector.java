package diagram.view;

import java.util.ArrayList;

import app.reflect.LayoutNode;
import app.graph.grouping.NodeVisitor;

/**
 * Visitor that appends each visited node to the given list in visit order.
 */
class NodeCollector implements NodeVisitor
 {
   private final GroupCollector owner;

   private final ArrayList list;

   NodeCollector( GroupCollector collector, ArrayList nodes )
    {
      this.owner = collector;
      this.list = nodes;
    }

   public void visitNode( LayoutNode node )
    {
      list.add( node );
    }
 }
