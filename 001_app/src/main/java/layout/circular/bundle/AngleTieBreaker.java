/*
 * Comparator for edges that sorts by a primary per-edge value and, when the outer field enables
 * it, breaks ties by a second per-edge angle.
 */
package layout.circular.bundle;

import app.geom.AngleMath;
import app.reflect.EdgeSettingsMap;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.graph.ComparatorUtil;

import java.util.Comparator;

/**
 * Orders edges by a first value and breaks a tie by using the second criterion, the angle.
 */
 class AngleTieBreaker implements Comparator {
   private final BaseField outer;

   EdgeSettingsMap first, second;
   LayoutNode base;

   AngleTieBreaker(BaseField outer, EdgeSettingsMap first, EdgeSettingsMap second, LayoutNode base) {
      this.outer = outer; this.first = first; this.second = second; this.base = base;
   }

   public int compare(Object a, Object b) {
      LayoutEdge in1 = (LayoutEdge)a, in2 = (LayoutEdge)b;
      int dif = ComparatorUtil.compare(first.getDouble(in1), first.getDouble(in2));
      if (dif != 0) return dif;

      // on a tie: use the angle for ordering
      if (BaseField.usesAngleTieBreak(outer)) {
         double i = second.getDouble(in1), j = second.getDouble(in2);
         boolean isMult = in1.source() == base, isMult2 = in2.source() == base;
         if (isMult || isMult2) {
            // Both first values tied, so in1's value gives the threshold for either edge: the
            // direction opposite the primary value's angle.
            double threshold = BaseField.normalizeAngle(AngleMath.toAngle(first.getDouble(in1))+Math.PI);
            // Angles of edges leaving base that fall below the threshold are lifted by 2π, so they
            // sort after larger ones; for example, threshold π/2 moves 0.1 past 3.
            if (isMult) { i = BaseField.normalizeAngle(i); if (i < threshold) i += 2 * Math.PI; }
            if (isMult2) { j = BaseField.normalizeAngle(j); if (j < threshold) j += 2 * Math.PI; }
         }

         if (i > j) return +1;
         if (i < j) return -1;
         return 0;
      }
      return 0;
   }
}
