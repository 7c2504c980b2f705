package app.ds;

/**
 * Utility class for IntHeap - an internal class used to store
 * int-heap elements
 */
class IntHeapNode {

  // key value
  int key;

  // the stored object
  Object value;

  // current location of the node in the heap
  int index;

  /**
   * Construct a new element
   * @param key key value of the node
   * @param value the object stored at the node
   * @param index the current index of the node in the heap
   */
  IntHeapNode(int key, Object value, int index) {
    // The index tracks the node's current slot in IntHeap and is rewritten by every sift.
    this.key = key;
    this.value = value;
    this.index = index;
  }
}
