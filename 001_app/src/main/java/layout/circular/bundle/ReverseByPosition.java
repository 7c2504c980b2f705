package layout.circular.bundle;

import app.reflect.EdgeSettingsMap;
import app.reflect.LayoutEdge;
import app.graph.ComparatorUtil;

import java.util.Comparator;

/** Orders two edges descending by the level of the index each of them maps to. */
class ReverseByPosition implements Comparator {
   private final RingLayoutState state;
   private final EdgeSettingsMap accessor;
   ReverseByPosition(RingLayoutState state, EdgeSettingsMap accessor) {
      this.state = state; this.accessor = accessor;
   }
   public int compare(Object a, Object b) {
      LayoutEdge in1 = (LayoutEdge)a, in2 = (LayoutEdge)b;
      // Negating the level comparison puts edges on higher levels first; equal levels compare as
      // 0.
      return -ComparatorUtil.compare(state.getLevel(accessor.getInt(in1)), state.getLevel(accessor.getInt(in2)));
   }
}
