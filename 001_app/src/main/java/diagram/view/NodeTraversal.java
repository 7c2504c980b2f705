/*
 * Walks the nodes under a collector's root and appends a NodeEdit for each node to the collector's
 * actions. For a group node, a GroupEdit is appended right after its NodeEdit. Edits that report
 * themselves redundant are removed again by the index they were given. The iterator is kept across
 * calls, so work resumes at the next node after a pause for pending items.
 */
package diagram.view;

import app.reflect.LayoutNode;
import java.util.Iterator;

final class NodeTraversal implements PendingCheck {
   private final Iterator iterator;
   private final NodeCollector collector;

   NodeTraversal(NodeCollector collector) {
      this.collector = collector;
      this.iterator = collector.graph.nodesUnder(NodeCollector.root(collector));
   }

   // Collects edits for the remaining nodes while nothing is pending; returns true when all nodes are handled.
   public boolean proceed() {
      boolean flag = Diagram.flag;
      boolean groupAdded = false;
      boolean result;

      while(true) {
         if(this.iterator.hasNext()) {
            result = this.collector.pending.isEmpty();
            if(flag) {
               break;
            }

            if(result) {
               LayoutNode node = (LayoutNode)this.iterator.next();
               NodeEdit nodeEdit = new NodeEdit(this.collector, node);
               // The size is read before add, so it is the new edit's position. Example: with 3
               // actions the NodeEdit goes to 3 and a GroupEdit to 4; the group edit is removed
               // first, so index 3 still points at the NodeEdit.
               int nodeIdx = this.collector.actions.size();
               this.collector.actions.add(nodeEdit);
               if(this.collector.graph.isGroupNode(node)) {
                  GroupEdit groupEdit = new GroupEdit(this.collector, node);
                  int groupIdx = this.collector.actions.size();
                  this.collector.actions.add(groupEdit);
                  groupAdded = true;
                  if(groupEdit.isRedundant()) {
                     this.collector.actions.remove(groupIdx);
                     groupAdded = false;
                  }
               }

               // A group edit that survives keeps its NodeEdit too, even when the NodeEdit alone
               // would be redundant.
               if(groupAdded || !nodeEdit.isRedundant()) {
                  continue;
               }

               this.collector.actions.remove(nodeIdx);
               if(!flag) {
                  continue;
               }
            }
         }

         result = this.iterator.hasNext();
         break;
      }

      return !result && !groupAdded;
   }
}
