/*
 * Hash key for an ordered pair of nodes: keys match only when both slots hold the identical node
 * objects, so (a, b) and (b, a) differ. A null node makes hashCode throw.
 */
package layout.pairs;

import app.reflect.LayoutNode;

final class NodePairKey {
   private final LayoutNode n1, n2;

   NodePairKey(LayoutNode n1, LayoutNode n2) { this.n1 = n1; this.n2 = n2; }

   public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;

      final NodePairKey nodePairKey = (NodePairKey) o;

      if (n2 != nodePairKey.n2) return false;
      if (n1 != nodePairKey.n1) return false;

      return true;
   }

   public int hashCode() {
      int result;
      result = n1.hashCode();
      result = 31 * result + n2.hashCode();
      return result;
   }
}
