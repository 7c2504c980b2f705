package app.layout.graph;

import app.reflect.LayoutEdge;

/**
 * The layout info of an edge: its kind and the value it stands for.
 */
public class EdgeItem implements EdgeInfoDelegate {
  private final LayoutEdge edge;
  private final Object value;
  private final byte type;
  private final LayoutContext2 context;

  /**
   * All four values are fixed at construction. Only the type, the value and the edge are readable
   * from outside.
   */
  public EdgeItem(LayoutEdge edge, Object value, byte type, LayoutContext2 context) {
    this.edge = edge;
    this.value = value;
    this.type = type;
    this.context = context;
  }

  public byte getType() { return type; }
  public Object getValue() { return value; }
  public LayoutEdge getEdge() { return edge; }
}
