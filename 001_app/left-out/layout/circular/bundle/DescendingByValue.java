/*
 * Comparator that sorts objects from largest to smallest by the double each one maps to in the
 * outer layout's valueMap.
 */
package layout.circular.bundle;

import java.util.Comparator;

/** Orders two entries descending by their value. */
class DescendingByValue implements Comparator {
   DescendingByValue(RadialLayout this$0) { this.this$0 = this$0; }
   private final RadialLayout this$0;
   public int compare(Object a, Object b) {
      double i = this$0.valueMap.getDouble(a), j = this$0.valueMap.getDouble(b);
      return i > j ? -1 : i < j ? 1 : 0;
   }
}
