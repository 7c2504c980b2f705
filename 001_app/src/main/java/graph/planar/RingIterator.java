package graph.planar;

import java.util.Iterator;

/**
 * Iterates over the Links of a Ring.
 */
class RingIterator
    implements Iterator {

  Link last;
  Link current;

  private final Ring ring;

  RingIterator(Ring ring) {
    this.ring = ring;
    this.last = null;
    this.current = Ring.firstOf(this.ring);
  }

  public boolean hasNext() {
    // The iteration ends before the sentinel of the ring.
    return this.current.neighbor(this.last) != Ring.getSentinel(this.ring);
  }

  /**
   * Steps away from the previously visited link, so direction follows the start; returns the edge
   * of the link it moved onto.
   */
  public Object next() {
    Link link = this.current;
    this.current = this.current.neighbor(this.last);
    this.last = link;
    return this.current.getEdge();
  }

  /**
   * Steps back one link and unlinks the one whose edge next just returned.
   */
  public void remove() {
    Link link = this.last;
    this.last = this.last.neighbor(this.current);
    this.current = link;
    this.current.neighbor(this.last).unlink();
  }

}
