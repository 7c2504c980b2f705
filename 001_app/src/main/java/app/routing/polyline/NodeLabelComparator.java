/*
 * Orders edges by the node-type value of their target nodes. The values are read through the
 * graph's NODE_TYPE_KEY data provider and compared as strings.
 */
package app.routing.polyline;

import app.layout.extras.Layout;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.ValueReader;

import java.util.Comparator;

class NodeLabelComparator
   implements Comparator<Object>
{
   private ValueReader cachedKeyGetter;
   
   private NodeLabelComparator ()
   {
   }

   NodeLabelComparator (NodeShapeMapper mapper)
   {
      this();
   }

   public int compare (Object edge1, Object edge2)
   {
      LayoutNode n1 = ((LayoutEdge) edge1).getTarget();
      LayoutNode n2 = ((LayoutEdge) edge2).getTarget();
      // The provider is taken from the first target's graph and then reused, so one comparator
      // should sort edges of a single graph. When no provider is registered, every pair compares
      // equal.
      if (this.cachedKeyGetter == null)
         this.cachedKeyGetter = n1.getGraph().getDataProvider(Layout.NODE_TYPE_KEY);
      if (this.cachedKeyGetter != null)
      {
         Object o1 = this.cachedKeyGetter.get(n1);
         Object o2 = this.cachedKeyGetter.get(n2);
         // Targets without a value sort after those with one, and two missing values compare
         // equal.
         if (o1 != null || o2 != null)
         {
            if (o1 == null)
               return +1;
            if (o2 == null)
               return -1;
            return o1.toString().compareTo(o2.toString());
         }
      }
      return 0;
   }
}
