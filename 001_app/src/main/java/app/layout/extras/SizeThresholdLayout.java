package app.layout.extras;

import app.geom.hull.DoublePoint;
import app.geom.hull.Point2;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;

/**
 * Enlarges nodes that are narrower or lower than the given minimum size before the core layout
 * runs, and afterwards gives them back their original size around their new centers.
 */
public class SizeThresholdLayout extends AbstractLayout {
  private double minWidth;
  private double minHeight;

  /**
   * Constructs a stage with given dimensions.
   */
  public SizeThresholdLayout(Layout core, double minWidth, double minHeight) {
    this.minHeight = minHeight;
    this.minWidth = minWidth;
    this.setCoreLayout(core);
  }

  /**
   * Constructs a stage with given core.
   */
  public SizeThresholdLayout(Layout core) {
    this(core,1.0,1.0);
  }

  public boolean canLayout(LayoutGraph2 ego2) {
    return canLayoutCore(ego2);
  }

  public void doLayout(LayoutGraph2 ego2) {
    final int debug = LayoutGraph2.debugFlag;

    Mapping origBoxes = ego2.getNodeMapping();
    TNodeList changedNodes = new TNodeList();

    NodeCursor nc = ego2.getNodeCursor();
    while (nc.isValid()) {
      LayoutNode n = nc.current();
      DoublePoint nodePos = ego2.getNodeSize(n);
      // Only nodes below either minimum are enlarged; with the default minimums a 0.5 by 3 node
      // becomes 1 by 3.
      if ((nodePos.getWidth() < minWidth
        || nodePos.getHeight() < minHeight)) {
        // The original size is stored before the change so it can be given back after the core
        // layout.
        origBoxes.put(n, nodePos);
        ego2.setNodeCorner(n,
          Math.max(minWidth, nodePos.getWidth()),
          Math.max(minHeight, nodePos.getHeight()));
        changedNodes.add(n);
      }
      nc.next();
      if (debug != 0) break;
    }

    doLayoutCore(ego2);

    // restore the original sizes, keeping the centers chosen by the core layout
    nc = changedNodes.toView();
    while (nc.isValid()) {
      LayoutNode n = nc.current();
      // Every node in changedNodes has an entry here, since both were filled together.
      DoublePoint origBox = (DoublePoint)origBoxes.get(n);
      // The center is read before resizing and then set again, so the node shrinks around the
      // position the core layout gave it.
      Point2 origCenter = ego2.getNodeCenter(n);
      ego2.setNodeSize(n,origBox);
      ego2.setNodeCenter(n,origCenter);
      nc.next();
      if (debug != 0) return;
    }
    // The mapping is released only after every restored node has been read from it.
    ego2.disposeNodeMapping(origBoxes);
  }
}
