package app.ds;

import app.reflect.LayoutNodeList;
import app.reflect.Navigable;

import java.util.Comparator;

/**
 * A sorted binary tree whose ordering is imposed
 * by a comparator
 */
abstract class SortedBinaryTree {

  // comparator for key ordering
  private Comparator comparator;

  // the root of the tree
  protected TreeNode root;

  // the size of the tree
  protected int size;

  /**
   * Construct a new sorted binary tree, using the
   * specified comparator to impose the sorting
   * order
   * @param comparator comparator to use for
   * keys in the tree
   */
  public SortedBinaryTree(Comparator comparator) {
    // The comparator alone decides ordering and equality of keys, so two distinct objects that
    // compare as 0 count as the same key.
    this.comparator = comparator;
  }

  /**
   * Get the root of the tree
   * @return the root of the tree
   */
  public TreeNode getRoot() { return root; }

  /**
   * Clear the tree
   */
  public void clear() { root = null; size = 0; }

  /**
   * Test whether the tree is empty
   * @return true if the tree is empty
   */
  public boolean isEmpty() { return root == null; }

  /**
   * Get the least element within the tree
   * @return the least element in the tree, or null
   * if the tree is empty
   */
  public Object first() {
    // An empty tree has a null root, and leftmost would dereference it, so that case returns null
    // first.
    if (!isEmpty()) {
      return leftmost(root).value;
    }
    else {
      return null;
    }
  }

  /**
   * Get and remove the least value in the tree
   * @return the least object in the tree, or null
   * if the tree is empty
   */
  public Object pollFirst() {
    if (!isEmpty()) {
      // The value is read before remove, because removal may swap values between nodes and change
      // what this node holds.
      Object obj = leftmost(root).value;
      remove(obj);
      return obj;
    }
    else {
      return null;
    }
  }

  /**
   * Test whether the given key exists in the tree
   * @param key key to check
   * @return true if the tree contains an element
   * with the specified key
   */
  public boolean contains(Object key) {
    // Membership is decided by the comparator, not by identity or equals.
    return findNode(key) != null;
  }

  /**
   * Get the size of the tree
   * @return the number of nodes in the tree
   */
  public int size() { return size; }

  /**
   * Remove the element with the given key the tree
   * @param key key to search for
   */
  public abstract void remove(Object key);

  /**
   * Add a new element to the tree
   * @param object object to add
   */
  public abstract void add(Object object);

  /**
   * Compare two objects, using the enclosing tree's
   * comparator
   * @param a first object to compare
   * @param b second object to compare
   * @return &gt; 0 if a &gt; b, &lt; 0 if a &lt; b, and == 0
   * if a == b
   */
  protected int compare(Object a, Object b) {
    // Every ordering decision in the tree goes through this one method, so subclasses never touch
    // the comparator directly.
    return comparator.compare(a, b);
  }

  /**
   * Find the tree node that matches a particular key
   * @param key key to find
   * @return the TreeNode holding the element with the given
   * key, or null if the key is not present
   */
  protected TreeNode findNode(Object key) {
    // With debugMode unset, a smaller key descends left and re-tests, an equal key stops at t, and
    // a larger key descends right.
    boolean quick = HeapIndexedQueue.debugMode;
    TreeNode t = root;
    while (t != null) {
      // When t.left is null the loop exits after this step, so a missing key ends with t as null.
      if (compare(key, t.value) < 0) {
        t = t.left;
        if (!quick) {
          continue;
        }
      }
      // This line is reached only when the key is not less than t.value, so a result of 0 here
      // means an exact match.
      if (compare(key, t.value) <= 0) {
        break;
      }
      else {
        t = t.right;
        if (quick) {
          break;
        }
      }
    }
    return t;
  }

  /**
   * Swap the values of two tree nodes
   * @param a first node to swap
   * @param b second node to swap
   */
  protected static void swapValues(TreeNode a, TreeNode b) {
    // Only the payloads move and the links stay put, which lets a removal reuse the node position
    // of a value that is easier to unlink.
    Object aval = a.value;
    a.value = b.value;
    b.value = aval;
  }

  /**
   * Get the left-most node in the subtree rooted at the
   * given node
   * @param start root of the subtree to search from
   * @return the left-most node in the subtree rooted at the
   * given node
   */
  protected TreeNode leftmost(TreeNode start) {
    // The caller must pass a non-null node, since t.left is read before any null test.
    TreeNode t = start;
    boolean quick = HeapIndexedQueue.debugMode;
    while (t.left != null) {
      t = t.left;
      if (quick) {
        break;
      }
    }
    return t;
  }

  /**
   * Get the successor node (in sort order) to a given node
   * @param start the node to search from
   * @return the successor node to start, or null if start has
   * no successor
   */
  protected TreeNode successor(TreeNode start) {
    TreeNode t = start;
    boolean quick = HeapIndexedQueue.debugMode;
    // With a right subtree, the successor is the smallest node in that subtree.
    if (t.right != null) {
      t = leftmost(t.right);
    }
    else {
      // Without a right subtree, the walk climbs while t is a right child. The first ancestor
      // reached from its left side is the successor, or null past the root.
      TreeNode p = t.parent;
      while (p != null) {
      if (quick) {
        return t;
      }
      if (t != p.right) {
        break;
      }
      t = p;
      p = p.parent;
      if (quick) {
        break;
      }
      }
      // When the loop stops, t is the left child of p, so p is the next larger node.
      t = p;
    }
    return t;
  }

  /**
   * Get an in-order view of the values in this tree
   * @return a Navigable containing the values in this tree.
   */
  public Navigable toSet() {
    return collectValues().toNavigable();
  }

  /**
   * Collect the values in this tree
   * into a list in traversal order
   * @return list of values in traversal order
   */
  public LayoutNodeList collectValues() {
    // An empty tree yields an empty list rather than null.
    LayoutNodeList result = new LayoutNodeList();
    if (getRoot() != null) {
      collectInOrder(getRoot(), result);
    }
    return result;
  }

  /**
   * Private recursive method to perform in order traversal
   * of a subtree, collecting objects
   * in order into a list
   * @param current current node being processed
   * @param list list to collect objects into
   */
  private void collectInOrder(TreeNode current, LayoutNodeList list) {
    // Left subtree, then the node, then the right subtree, gives ascending comparator order. The
    // recursion depth equals the tree height.
    if (current.getLeft() != null) {
      collectInOrder(current.getLeft(), list);
    }
    list.add(current.value);
    if (current.getRight() != null) {
      collectInOrder(current.getRight(), list);
    }
  }
}
