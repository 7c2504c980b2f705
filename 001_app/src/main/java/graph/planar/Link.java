/*
 * Doubly linked element of an edge chain whose sides are numbered 0 (prev) and 1 (next), so
 * callers can step or insert by side and switch sides with side ^ 1. neighbor, indexOf and
 * replaceLink match the given link by identity against prev and next, and throw when it is
 * neither. The insertion methods rewire the neighbour through replaceLink, so that neighbour must
 * already point back at this link.
 */
package graph.planar;

/**
 * A doubly linked element that holds an edge.
 */
class Link {

  Link prev;
  Link next;
  Edge2 edge;

  Link(Edge2 edge, Link pred, Link succ) {
    this.edge = edge;
    this.prev = pred;
    this.next = succ;
  }

  Edge2 getEdge() {
    return this.edge;
  }

  /**
   * Given the link one arrived from, returns the other one, so a walk can continue without
   * tracking direction.
   */
  Link neighbor(Link link) {
    if (link == this.prev) {
      return this.next;
    }
    if (link == this.next) {
      return this.prev;
    }
    throw new RuntimeException("Link not known!");
  }

  Link getLink(int side) {
    return (side == 0) ? this.prev : this.next;
  }

  void setLink(int side, Link entry) {
    if (side == 0) {
      this.prev = entry;
      if (!EmbedderBase.debug) {
        return;
      }
    }
    this.next = entry;
  }

  void replaceLink(Link old, Link entry) {
    boolean debug = EmbedderBase.debug;
    if (old == this.prev) {
      this.prev = entry;
      if (!debug) {
        return;
      }
    }
    if (old == this.next) {
      this.next = entry;
      if (!debug) {
        return;
      }
    }
    throw new RuntimeException("Link not known!");
  }

  int indexOf(Link link) {
    if (link == this.prev) {
      return 0;
    }
    if (link == this.next) {
      return 1;
    }
    throw new RuntimeException("Element not adjacent to this element!");
  }

  /**
   * Joins prev and next to each other before clearing this link's own pointers; either end may be
   * null at a chain end.
   */
  Link unlink() {
    if (this.prev != null) {
      this.prev.replaceLink(this, this.next);
    }
    if (this.next != null) {
      this.next.replaceLink(this, this.prev);
    }
    this.prev = this.next = null;
    return this;
  }

  void insertAfter(Link link, Link other) {
    boolean debug = EmbedderBase.debug;
    if (link == this.prev) {
      this.next.replaceLink(this, other);
      other.setLink(1, this.next);
      this.next = other;
      other.setLink(0, this);
      if (!debug) {
        return;
      }
    }
    if (link == this.next) {
      this.prev.replaceLink(this, other);
      other.setLink(0, this.prev);
      this.prev = other;
      other.setLink(1, this);
      if (!debug) {
        return;
      }
    }
    throw new RuntimeException("Link not known!");
  }

  /**
   * An empty ring leaves the chain unchanged; otherwise the ring's first link takes this link's
   * place in the neighbour on the side away from link.
   */
  void insertEdge(Link link, Ring ring) {
    boolean debug = EmbedderBase.debug;
    if (ring.isEmpty()) {
      return;
    }
    if (link == this.prev) {
      this.next.replaceLink(this, ring.getFirst());
      ring.setLast(this.next);
      this.next = ring.getAfter();
      ring.setFirst(this);
      if (!debug) {
        ring.close();
        return;
      }
    }
    if (link == this.next) {
      this.prev.replaceLink(this, ring.getFirst());
      ring.setLast(this.prev);
      this.prev = ring.getAfter();
      ring.setFirst(this);
      if (!debug) {
        ring.close();
        return;
      }
    }
    throw new RuntimeException("Link not known!");
  }

  /**
   * Places other between this link and its neighbour on side: with A.next == B, A.insertLink(1, X)
   * gives A-X-B. That neighbour must not be null.
   */
  Link insertLink(int side, Link other) {
    Link link = this.getLink(side);
    other.setLink(side, link);
    other.setLink(side ^ 1, this);
    link.replaceLink(this, other);
    this.setLink(side, other);
    return other;
  }

  Link insertNew(int side, Edge2 edge) {
    return this.insertLink(side, new Link(edge, null, null));
  }

}
