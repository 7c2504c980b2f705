package app.ds;

/**
 * Node of a sorted binary tree
 */
class TreeNode {

  // left and right nodes, and parent
  TreeNode parent;
  /**
   * setLeft and setRight keep these links consistent with parent, while direct field writes do
   * not.
   */
  TreeNode left;
  TreeNode right;

  // value for the tree node
  Object value;

  // color of the node
  byte color;

  /**
   * Construct a new tree node
   * @param value value for the node
   */
  public TreeNode(Object value) {
    // The color starts at 0, which is the default byte value.
    this.value = value;
  }

  /**
   * Set the left tree node to the specified object,
   * propagating the change back up the tree
   * @param left tree node to root from
   */
  void setLeft(TreeNode left) {
    // Only the child's parent is updated. The old child's parent link is left unchanged.
    this.left = left;
    if (left != null) {
      left.parent = this;
    }
  }

  /**
   * Set the right tree node to the specified object,
   * propagating the change back up the tree
   * @param right tree node to root from
   */
  void setRight(TreeNode right) {
    this.right = right;
    if (right != null) {
      right.parent = this;
    }
  }

  /**
   * Get the left tree node
   * @return the left node in the tree
   */
  public TreeNode getLeft() { return left; }

  /**
   * Get the right tree node
   * @return the right node in the tree
   */
  public TreeNode getRight() { return right; }

  /**
   * Method to get a textual representation of
   * a tree node
   * @return a textual representation of the node
   */
  public String toString() {
    // This fails when value is null.
    return value.toString() + " / " + color;
  }
}
