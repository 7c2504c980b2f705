/*
 * Holds per-edge ring placement data in parallel arrays indexed by an edge's position in the nodes
 * array, sized once at construction. Levels feed the ring radius and the overall span; setOffset
 * and every setLevel call should come before computeSpan, since the span reads the current offset
 * and highest level.
 */
package layout.circular.bundle;

import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.XNodeList;

class RingLayoutState {
   private final LayoutContext2 layoutContext2;
   private LayoutNode[] sortedItems;
   private LayoutEdge[] nodes;
   private int[] levels;
   private boolean[] visited;
   private double[] radii;
   private double[] angles;
   private double offset;
   private int maxLevel;
   private double span;

   RingLayoutState(XNodeList nodes, LayoutContext2 layoutContext2) {
      this.nodes = nodes.toTypedArray();
      this.levels = new int[nodes.size()];
      this.visited = new boolean[nodes.size()];
      this.radii = new double[nodes.size()];
      this.angles = new double[nodes.size()];
      this.layoutContext2 = layoutContext2;
   }

   LayoutEdge[] getNodes() { return nodes; }

   void setOffset(double offset) { this.offset = offset; }

   LayoutNode[] getSortedItems() { return sortedItems; }

   void setVisited(int index, boolean value) {
      this.visited[index] = value;
   }

   boolean isVisited(int index) {
      return this.visited[index];
   }

   int getLevel(int index) {
      return levels[index];
   }

   void setLevel(int index, int value) {
      levels[index] = value;
      // maxLevel starts at 0 and only grows, so it stays the highest level ever set even after a
      // level is lowered.
      maxLevel = Math.max(maxLevel, value);
   }

   void computeSpan(double angleScale) {
      span = (angleScale + radiusAt(maxLevel) + AngleUtil.radiusOf(layoutContext2.getRoot()))*2;
   }

   double getSpan() { return span; }

   double radiusAt(int level) {
      double firstRingRadius = AngleUtil.radiusOf(layoutContext2.getRoot());
      double ringDiff = layoutContext2.getRingDistance();
      // extra distance when the global scale exceeds the first ring radius
      double globalScale = layoutContext2.getGlobalScale();
      double dif = Math.max(0.0,globalScale - firstRingRadius);

      // Example: offset 10, global scale 30, root radius 20, ring distance 5 and level 2 give 10 +
      // 10 + 10 = 30.
      return offset+ dif+level*ringDiff;
   }

   void setRadius(int index, double radius) {
      radii[index] = radius;
   }

   double getRadius(int index) {
      return radii[index];
   }

   void setAngle(int index, double value) {
      angles[index] = value;
   }

   double getAngle(int index) {
      return angles[index];
   }

   static LayoutNode[] assignSorted(RingLayoutState ringLayoutState, LayoutNode[] items) {
      // Stores and returns the same array, so later changes to it show through getSortedItems.
      return ringLayoutState.sortedItems = items;
   }
}
