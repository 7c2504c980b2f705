package app.routing.polyline;

import app.layout.align.DelegatingPlacer;
import app.layout.align.PairPlacer;
import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the tree layout styles: the node placer chosen for each node.
 */
public abstract class AbstractTreeLayout extends LayoutStyle {
  /**
   * One placer per node: setting another replaces the first, and getPlacer returns null for a node
   * that has none.
   */
  private final Map<LayoutNode, Object> placers = new HashMap<>();

  protected void setDelegatingPlacer(LayoutNode node, DelegatingPlacer placer) {
    placers.put(node, placer);
  }

  protected void setPairPlacer(LayoutNode node, PairPlacer placer) {
    placers.put(node, placer);
  }

  public Object getPlacer(LayoutNode node) {
    return placers.get(node);
  }

  /** After the base configuration, the style chooses its placers. */
  protected void configure() {
    // The base configuration runs first, so the style chooses its placers on top of it.
    super.configure();
    configureLayout();
  }

  /** Chooses the placers; a style without its own choice chooses none. */
  protected void configureLayout() {
  }
}
