package app.ds;

import app.reflect.TNodeList;

/**
 * A node list carrying an int key
 */
class IntKeyedItem extends TNodeList {

  /**
   * The key is fixed at construction and has no setter.
   */
  int key;

  /**
   * Construct a new keyed item
   */
  IntKeyedItem(int key) {
    this.key = key;
  }

  /**
   * Get the key of the item
   */
  int getKey() {
    return key;
  }

  /** Adds the node to this bucket, as addNode. */
  app.reflect.Link insertNode(app.reflect.LayoutNode node) {
    return addNode(node);
  }
}
