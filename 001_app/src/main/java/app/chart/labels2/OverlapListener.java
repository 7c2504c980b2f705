/*
 * Visits pairs of segment shapes and records those whose rectangles truly overlap. For each pair
 * it writes both shapes into the scratch boxes supplied by the owner, intersects them, and records
 * the pair in the owner's overlap map. The boxes are overwritten on every visit.
 */
package app.chart.labels2;

import app.geom.hull.Visitor;
import app.reflect.LayoutNodeList;

import java.awt.geom.Rectangle2D;

class OverlapListener implements Visitor
{
  private final Rectangle2D.Double
    box1,
    box2,
    ibox;

  private final OverlapFinder owner;

  OverlapListener(OverlapFinder owner, Rectangle2D.Double b1, Rectangle2D.Double b2, Rectangle2D.Double ibox)
  {
    this.owner= owner;
    this.box1= b1;
    this.box2= b2;
    this.ibox= ibox;
  }

  public void visit(Object o1, Object o2)
  {
    SegmentShape
      first = (SegmentShape) o1,
      second = (SegmentShape) o2;

    // Pairs that share the same source are skipped.
    if (first.segment.source() == second.segment.source())
    {
      return;
    }

    box1.setFrame(first.x, first.y, first.width, first.height);
    box2.setFrame(second.x, second.y, second.width, second.height);

    // Shapes that only touch, or that overlap by 0.01 or less in either dimension, are not
    // recorded.
    Rectangle2D.intersect(box1, box2, ibox);

    // Record both directions of a real overlap.
    if (ibox.width > 0.01d && ibox.height > 0.01d)
    {
      ((LayoutNodeList) OverlapFinder.overlapsOf(owner).get(first.segment)).add(second.segment);
      ((LayoutNodeList) OverlapFinder.overlapsOf(owner).get(second.segment)).add(first.segment);

      // The owner's map must already hold a list for both segments. The pair is stored under both
      // segments but counted once.
      OverlapFinder.countOverlap(owner);
    }
  }

}
