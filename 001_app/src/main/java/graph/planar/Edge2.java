/*
 * Holds an edge between two Vertex objects that may bundle several LayoutEdge items, with a signed
 * direction and a deleted mark. getFrom and opposite first replace a merged from-vertex by its
 * resolved vertex, so callers see the vertex left after merges. An edge made without an item keeps
 * a null list, which hasNoItems, isActive and itemCount treat as empty.
 */
package graph.planar;

import app.reflect.LayoutEdge;
import app.reflect.LayoutNodeList;

/**
 * An edge in the graph data model; it may stand for several original edges.
 */
class Edge2 {

  // The original edges are kept as a list (called items). The direction is
  // kept as integer.
  private LayoutNodeList items = null;
  private Vertex from, to;
  private boolean deleted = false;
  private int direction = 1;

  Edge2(Vertex from, Vertex to, LayoutEdge item) {
    this.items = new LayoutNodeList();
    this.items.add(item);
    this.from = from;
    this.to = to;
  }

  Edge2(Vertex from, Vertex to) {
    this.from = from;
    this.to = to;
  }

  /**
   * A reversed, itemless edge a->b that is not marked deleted prints as -a->b* (ne).
   */
  public String toString() {
    String result = this.from.getLabel() + "->" + this.to.getLabel();
    if (this.direction < 0) {
      result = "-" + result;
    }
    if (this.hasNoItems()) {
      result += "*";
    }
    if (!this.isDeleted()) {
      result += " (ne)";
    }
    return result;
  }

  LayoutNodeList getItems() {
    return this.items;
  }

  boolean hasNoItems() {
    return this.items == null;
  }

  boolean isActive() {
    return this.items != null && !this.deleted;
  }

  Vertex opposite(Vertex vertex) {
    if (this.from.isMerged()) {
      this.from = this.from.resolve();
    }
    // Only the from end is resolved here; to is compared as stored, and a vertex on neither end
    // raises a RuntimeException.
    if (this.from == vertex) {
      return this.to;
    }
    if (this.to == vertex) {
      return this.from;
    }
    throw new RuntimeException("The edge "
                               + this.toString()
                               + " is not connected to the node "
                               + vertex.toString()
                               + "!");
  }

  void setFrom(Vertex vertex) {
    this.from = vertex;
  }

  Vertex getFrom() {
    if (this.from.isMerged()) {
      this.from = this.from.resolve();
    }
    return this.from;
  }

  Vertex getTo() {
    return this.to;
  }

  void reverse() {

    // Flips 1 to -1 and back, so two calls restore the direction.
    this.direction *= -1;
  }

  int getDirection() {
    return this.direction;
  }

  void addItem(LayoutEdge item) {
    this.items.add(item);
  }

  int itemCount() {
    if (this.items != null) {
      return this.items.size();
    }
    return 0;
  }

  LayoutEdge getItem() {
    return (LayoutEdge) this.items.first();
  }

  void markDeleted() {
    this.deleted = true;
  }

  boolean isDeleted() {
    return this.deleted;
  }

  int weight() {
    return 1;
  }

}
