package app.layout.align;

import app.layout.extras.LabelContext;
import app.reflect.LayoutEdge;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * The box of a subtree: the node's own box grown by the boxes of the child subtrees added to it.
 * Moving it moves its children; each child remembers the edge it hangs on and that edge's bends.
 */
public class TreemapBox {
  private final Rectangle2D.Double bounds;
  private final List<TreemapBox> children = new ArrayList<>();
  private LabelContext labels;
  private Object graph;
  private LayoutEdge edge;

  public TreemapBox(double x, double y, double width, double height) {
    bounds = new Rectangle2D.Double(x, y, width, height);
  }

  /**
   * Returns a copy, so callers cannot change the box through it.
   */
  public Rectangle2D getBounds() { return (Rectangle2D) bounds.clone(); }
  public double getX() { return bounds.x; }
  public double getY() { return bounds.y; }
  public double getWidth() { return bounds.width; }
  public double getHeight() { return bounds.height; }
  public double getRight() { return bounds.x + bounds.width; }
  public double getBottom() { return bounds.y + bounds.height; }

  public void setLabels(LabelContext labels) { this.labels = labels; }
  public LabelContext getLabels() { return labels; }

  /** Adds a child subtree; the box grows to hold it. */
  public void addChild(TreemapBox child) {
    children.add(child);
    // The box only grows; adding a child never shrinks it.
    bounds.add(child.bounds);
  }

  public List<TreemapBox> getChildren() { return children; }

  /** Grows the box to hold all its children again (after they moved). */
  public void update() {
    // Children update first, so each child box already holds its own children before this box
    // grows to fit it. The box never shrinks, even when children move inward.
    for (TreemapBox c : children) {
      c.update();
      bounds.add(c.bounds);
    }
  }

  /** Moves the box and all its children. */
  public void moveBy(double dx, double dy) {
    // Every descendant moves by the same amount, so their relative places are kept. The labels are
    // not moved here.
    bounds.x += dx;
    bounds.y += dy;
    for (TreemapBox c : children) {
      c.moveBy(dx, dy);
    }
  }

  public void setPosition(double x, double y) {
    // The offset is taken from the current corner, so moving from (10,20) to (30,20) shifts
    // everything by (20,0).
    moveBy(x - bounds.x, y - bounds.y);
  }

  /** Remembers the edge the subtree hangs on. */
  public void attach(Object graph, LayoutEdge edge) {
    this.graph = graph;
    this.edge = edge;
  }

  public LayoutEdge getEdge() { return edge; }
}
