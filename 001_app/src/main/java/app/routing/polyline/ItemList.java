package app.routing.polyline;

import app.graph.Action2;

/**
 * The align options a layout style assigned to each node.
 */
public class ItemList extends Action2 {
  private final LayoutStyle style;

  public ItemList(LayoutStyle style) {
    this.style = style;
  }

  public Object get(Object node) {
    // Reads the style's mapping on each call, so later assignments show up here.
    return style.mapping.get(node);
  }
}
