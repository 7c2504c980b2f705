/*
 * Serves as a Comparator for sorting nodes, reading integer values from three mappings in turn, so
 * a later mapping only matters when the earlier ones leave a tie. Secondary values that differ by
 * 100 or less fall through to the tertiary mapping. Example: secondary 10 against 150 puts v1
 * first, while 10 against 60 leaves the order to the tertiary values.
 */
package layout.circular.bundle;

import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.util.Ranked;

import java.util.Comparator;

// 按三个映射确定节点顺序：主映射值较大的节点在前；
// 否则若一个节点的次映射值明显小于另一个，则它在前；
// 否则按第三映射值升序排列。
class NodeOrderComparator implements Comparator, Ranked {
   Mapping tertiaryMap;
   Mapping primaryMap;
   Mapping secondaryMap;

   public NodeOrderComparator(Mapping primaryMap,
                              Mapping secondaryMap, Mapping tertiaryMap) {
      this.primaryMap = primaryMap;
      this.secondaryMap = secondaryMap;
      this.tertiaryMap = tertiaryMap;
   }

   // 确定v1和v2的顺序
   public int compare(Object obj1, Object obj2) {
      LayoutNode v1 = (LayoutNode) obj1;
      LayoutNode v2 = (LayoutNode) obj2;

      // 主映射值越大越靠前
      if (primaryMap.getInt(v1) < primaryMap.getInt(v2)) {
         return 1;
      }
      else if (primaryMap.getInt(v1) > primaryMap.getInt(v2)) {
         return -1;
      }
      else {
         if (isSignificantlyLess(secondaryMap.getInt(v1), secondaryMap.getInt(v2))) {
            return -1;
         }
         else if (isSignificantlyLess(secondaryMap.getInt(v2), secondaryMap.getInt(v1))) {
            return 1;
         }
         else {
            if (tertiaryMap.getInt(v1) < tertiaryMap.getInt(v2)) {
               return -1;
            }
            else if (tertiaryMap.getInt(v1) > tertiaryMap.getInt(v2)) {
               return 1;
            }
            else {
               return 0;
            }
         }
      }
   }

   // 检查数字 x 是否明显小于 y。
   // @param x 第一个值
   // @param y 第二个值
   // @return x 明显小于 y，则满足 x+100 < y
   private boolean isSignificantlyLess(int x, int y) {
      // 仅当 x < y 时检查；x 非负时比较差值，否则比较 x + 100 与 y
      if (x < y) {
         // Both branches test x + 100 < y. For non-negative x, y − x cannot overflow because 0 ≤ x
         // < y. For negative x, that subtraction could overflow int, so 100 is added to x as a
         // double instead.
         if (x > -1) {
            return 100. < y - x;
         }
         else {
            return x + 100. < y;
         }
      }
      else {
         return false;
      }
   }
}
