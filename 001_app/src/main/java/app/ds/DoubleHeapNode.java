package app.ds;

/**
 * Utility class for DoubleHeap - an internal class used to store
 * double-heap elements
 */
class DoubleHeapNode {

  // key value
  double key;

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
  DoubleHeapNode(double key, Object value, int index) {
    // The index must always match the node's slot in the heap array. The heap rewrites it on every
    // move.
    this.key = key;
    this.value = value;
    this.index = index;
  }
}
