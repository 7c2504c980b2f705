/*
 * Wraps another layout. When the outer group layout asks for it, the edges flagged true in the
 * augmentation map are hidden, the wrapped layout runs on the graph without them, and they are
 * unhidden afterwards. When hiding is off, the wrapped layout simply runs on the graph as given.
 */
package layout.circular.bundle;

import app.layout.extras.AbstractLayout;
import app.layout.extras.Layout;
import app.layout.extras.LayoutGraph2;
import app.reflect.EdgeCursor;
import app.reflect.EdgeSettingsMap;
import app.reflect.LayoutEdge;
import app.reflect.XNodeList;

/**
 * This layout temporarily hides the marked group augmentation edges while executing another layout.
 */
class GroupAugmentLayout extends AbstractLayout {
   private final EdgeSettingsMap groupAugmentationEdges;
   private final Layout previousCore;
   private final RadialGroupLayout outer;

   GroupAugmentLayout(RadialGroupLayout outer, EdgeSettingsMap groupAugmentationEdges, Layout previousCore) {
      this.outer = outer;
      this.groupAugmentationEdges = groupAugmentationEdges;
      this.previousCore = previousCore;
   }

   /**
    * Accepts every graph; whether the wrapped layout can handle it is not checked here.
    */
   public boolean canLayout(LayoutGraph2 g) { return true; }

   public void doLayout(LayoutGraph2 g2) {
      boolean hidden = RadialLayout.earlyExit;
      XNodeList removed = new XNodeList();

      if (RadialGroupLayout.hidesAugmentationEdges(outer)) {
         for (EdgeCursor ec = g2.edgeCursor(); ec.valid(); ec.next()) {
            LayoutEdge edge = ec.current();
            boolean temp = groupAugmentationEdges.getBool(edge);
            if (temp) {
               removed.add(edge);
               g2.hide(edge);
            }
            if (hidden) break;
         }
      }

      previousCore.doLayout(g2);

      if (RadialGroupLayout.hidesAugmentationEdges(outer)) {
         // Restores exactly the edges recorded during hiding, not every hidden edge of the graph.
         for (EdgeCursor ec = removed.toView(); ec.valid(); ec.next()) g2.unhide(ec.current());
      }
   }
}
