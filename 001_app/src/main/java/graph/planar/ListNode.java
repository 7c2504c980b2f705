/*
 * Element of a doubly linked list of Anchor values in a cut. unlink, insertAfter, splice and
 * append read prev and next without null checks, so each node they touch needs neighbours on both
 * sides.
 */
package graph.planar;

/**
 * An element of the doubly linked list of a node in the cut.
 */
class ListNode {

  Anchor value;
  ListNode prev;
  ListNode next;

  ListNode(Anchor value, ListNode prev, ListNode next) {
    this.value = value;
    this.prev = prev;
    this.next = next;
  }

  Anchor getValue() {
    return this.value;
  }

  void setPrev(ListNode element) {
    this.prev = element;
  }

  void setNext(ListNode element) {
    this.next = element;
  }

  ListNode getPrev() {
    return this.prev;
  }

  ListNode getNext() {
    return this.next;
  }

  void unlink() {
    this.prev.setNext(this.next);
    this.next.setPrev(this.prev);
  }

  /**
   * Places element just before this node, between prev and this.
   */
  void insertAfter(ListNode element) {
    element.setPrev(this.prev);
    element.setNext(this);
    this.prev.setNext(element);
    this.setPrev(element);
  }

  /**
   * Inserts the whole cut before this node; an empty cut leaves the list as it is.
   */
  void splice(Cut cut) {
    if (!cut.isEmpty()) {
      this.prev.setNext(cut.getFirst());
      cut.getFirst().setPrev(this.prev);
      this.setPrev(cut.getLast());
      cut.getLast().setNext(this);
    }
  }

  ListNode append(Anchor value) {
    ListNode element = new ListNode(value, this.prev, this);
    this.prev.setNext(element);
    this.setPrev(element);
    return element;
  }

}
