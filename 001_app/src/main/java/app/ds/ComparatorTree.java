package app.ds;

import java.util.Comparator;

/**
 * A red-black tree ordered by a comparator: insertion and removal keep it balanced, so both take
 * logarithmic time. Elements that compare as equal are kept side by side.
 */
final class ComparatorTree extends SortedBinaryTree {
  /**
   * A missing child counts as BLACK (see colorOf).
   */
  private static final byte RED = 0;
  private static final byte BLACK = 1;

  ComparatorTree(Comparator comparator) {
    super(comparator);
  }

  public void add(Object object) {
    TreeNode node = new TreeNode(object);
    // Counted before placement, since add always inserts, equal elements included.
    size++;
    if (root == null) {
      root = node;
      node.color = BLACK;
      return;
    }
    TreeNode t = root;
    while (true) {
      // Equal keys go right, so an equal element lands after those already present.
      if (compare(object, t.value) < 0) {
        if (t.left == null) {
          t.setLeft(node);
          break;
        }
        t = t.left;
      } else {
        if (t.right == null) {
          t.setRight(node);
          break;
        }
        t = t.right;
      }
    }
    fixAfterInsertion(node);
  }

  public void remove(Object key) {
    // A key not in the tree leaves size and structure unchanged.
    TreeNode p = findNode(key);
    if (p == null) {
      return;
    }
    size--;
    // With two children, the successor's value moves up and the successor node, which has at most
    // one child, is the one unlinked.
    if (p.left != null && p.right != null) {
      TreeNode s = successor(p);
      swapValues(p, s);
      p = s;
    }
    TreeNode replacement = p.left != null ? p.left : p.right;
    if (replacement != null) {
      replaceChild(p, replacement);
      p.left = p.right = p.parent = null;
      // Only removing a black node shortens a black path; a red one needs no repair.
      if (p.color == BLACK) {
        fixAfterDeletion(replacement);
      }
    } else if (p.parent == null) {
      root = null;
    } else {
      // A leaf is repaired while still linked, because fixAfterDeletion walks up from it through
      // parent; it is detached afterwards.
      if (p.color == BLACK) {
        fixAfterDeletion(p);
      }
      // Rotations during the repair can change p's parent, so it is looked up only now.
      if (p.parent != null) {
        if (p == p.parent.left) {
          p.parent.left = null;
        } else if (p == p.parent.right) {
          p.parent.right = null;
        }
        p.parent = null;
      }
    }
  }

  /**
   * Hangs child where old hung, at the root too; old's own links are left as they are.
   */
  private void replaceChild(TreeNode old, TreeNode child) {
    child.parent = old.parent;
    if (old.parent == null) {
      root = child;
    } else if (old == old.parent.left) {
      old.parent.left = child;
    } else {
      old.parent.right = child;
    }
  }

  /**
   * Null children count as black leaves, so the fix-ups need no null checks.
   */
  private static byte colorOf(TreeNode n) {
    return n == null ? BLACK : n.color;
  }

  private static TreeNode parentOf(TreeNode n) {
    return n == null ? null : n.parent;
  }

  private static TreeNode leftOf(TreeNode n) {
    return n == null ? null : n.left;
  }

  private static TreeNode rightOf(TreeNode n) {
    return n == null ? null : n.right;
  }

  private static void setColor(TreeNode n, byte color) {
    if (n != null) {
      n.color = color;
    }
  }

  /**
   * p must have a right child; it takes p's place and p becomes its left child, keeping the
   * in-order sequence.
   */
  private void rotateLeft(TreeNode p) {
    TreeNode r = p.right;
    p.setRight(r.left);
    replaceChild(p, r);
    r.setLeft(p);
  }

  private void rotateRight(TreeNode p) {
    TreeNode l = p.left;
    p.setLeft(l.right);
    replaceChild(p, l);
    l.setRight(p);
  }

  private void fixAfterInsertion(TreeNode x) {
    x.color = RED;
    // Loops while a red node has a red parent; the root has no parent, so it stops there.
    while (x != null && x != root && x.parent.color == RED) {
      TreeNode parent = parentOf(x);
      TreeNode grand = parentOf(parent);
      if (parent == leftOf(grand)) {
        TreeNode uncle = rightOf(grand);
        // Red uncle: recolour and carry the conflict up two levels.
        if (colorOf(uncle) == RED) {
          setColor(parent, BLACK);
          setColor(uncle, BLACK);
          setColor(grand, RED);
          x = grand;
        } else {
          // Inner grandchild: rotate it to the outer side first, so one rotation at the
          // grandparent fixes both.
          if (x == rightOf(parent)) {
            x = parent;
            rotateLeft(x);
          }
          setColor(parentOf(x), BLACK);
          setColor(parentOf(parentOf(x)), RED);
          rotateRight(parentOf(parentOf(x)));
        }
      } else {
        TreeNode uncle = leftOf(grand);
        if (colorOf(uncle) == RED) {
          setColor(parent, BLACK);
          setColor(uncle, BLACK);
          setColor(grand, RED);
          x = grand;
        } else {
          if (x == leftOf(parent)) {
            x = parent;
            rotateRight(x);
          }
          setColor(parentOf(x), BLACK);
          setColor(parentOf(parentOf(x)), RED);
          rotateLeft(parentOf(parentOf(x)));
        }
      }
    }
    // The root is always black; recolouring it adds one to every black path equally.
    root.color = BLACK;
  }

  private void fixAfterDeletion(TreeNode x) {
    // x carries an extra black; the loop moves it up or removes it by rotation.
    while (x != root && colorOf(x) == BLACK) {
      if (x == leftOf(parentOf(x))) {
        TreeNode sib = rightOf(parentOf(x));
        // Red sibling: rotate so the sibling is black for the cases below.
        if (colorOf(sib) == RED) {
          setColor(sib, BLACK);
          setColor(parentOf(x), RED);
          rotateLeft(parentOf(x));
          sib = rightOf(parentOf(x));
        }
        // Both nephews black: the sibling turns red and the deficit moves to the parent.
        if (colorOf(leftOf(sib)) == BLACK && colorOf(rightOf(sib)) == BLACK) {
          setColor(sib, RED);
          x = parentOf(x);
        } else {
          if (colorOf(rightOf(sib)) == BLACK) {
            setColor(leftOf(sib), BLACK);
            setColor(sib, RED);
            rotateRight(sib);
            sib = rightOf(parentOf(x));
          }
          setColor(sib, colorOf(parentOf(x)));
          setColor(parentOf(x), BLACK);
          setColor(rightOf(sib), BLACK);
          rotateLeft(parentOf(x));
          // Deficit resolved; setting x to root ends the loop.
          x = root;
        }
      } else {
        TreeNode sib = leftOf(parentOf(x));
        if (colorOf(sib) == RED) {
          setColor(sib, BLACK);
          setColor(parentOf(x), RED);
          rotateRight(parentOf(x));
          sib = leftOf(parentOf(x));
        }
        if (colorOf(rightOf(sib)) == BLACK && colorOf(leftOf(sib)) == BLACK) {
          setColor(sib, RED);
          x = parentOf(x);
        } else {
          if (colorOf(leftOf(sib)) == BLACK) {
            setColor(rightOf(sib), BLACK);
            setColor(sib, RED);
            rotateLeft(sib);
            sib = leftOf(parentOf(x));
          }
          setColor(sib, colorOf(parentOf(x)));
          setColor(parentOf(x), BLACK);
          setColor(leftOf(sib), BLACK);
          rotateRight(parentOf(x));
          x = root;
        }
      }
    }
    // A red x absorbs the extra black here.
    setColor(x, BLACK);
  }
}
