/*
 * Reads a shared node-to-info mapping through two Action2 accessors: getInt counts how many of a
 * node's neighbors have an entry, and getBool is true when the node itself has none. The argument
 * must be a LayoutNode.
 */
package layout.circular.bundle;

import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.NodeCursor;
import app.graph.Action2;

// 统计节点的相邻节点中具有节点信息的数量。
final class BundleCountAccessor extends Action2 {
   Mapping nodeInfos;

   BundleCountAccessor(Mapping nodeInfos) {
      this.nodeInfos = nodeInfos;
   }

   public int getInt(Object v) {
      int count = 0;
      NodeCursor inc = ((LayoutNode) v).neighbors();

      while (inc.valid()) {
         if (nodeInfos.get(inc.current()) != null) {
            count++;
         }

         inc.next();

         if (RadialLayout.flag) {
            break;
         }
      }

      return count;
   }

   // 节点没有节点信息时为 true。
   public boolean getBool(Object v) {
      return nodeInfos.get((LayoutNode) v) == null;
   }
}
