/*
 * Immutable triple of an index, a weight and a flag, set once in the constructor and only read
 * afterward.
 */
package app.layout.extras;

public class LayoutInfo {
   private final int index;
   private final double weight;
   private final boolean flag;

   public LayoutInfo(int idx, double weight, boolean flag) {
      this.index = idx;
      this.weight = weight;
      this.flag = flag;
   }

   public int getIndex() {
      return this.index;
   }

   public double getWeight() {
      return this.weight;
   }

   public boolean isFlag() {
      return this.flag;
   }
}
