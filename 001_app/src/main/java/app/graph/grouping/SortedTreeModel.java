package app.graph.grouping;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import app.reflect.Graph2;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;
import app.graph.ComparatorUtil;

/**
 * Tree model over the group hierarchy of an EditModel
 *
 * <p>Also selection management</p>
 */
public class SortedTreeModel implements TreeModel {
  /**
   * Every member of the tree is either a graph or a LayoutNode, and the two are told apart with
   * instanceof.
   */
  EditModel          source;
  ArrayList          listeners;
  /**
   * Children list per parent node.
   */
  Map                childrenCache;
  /**
   * Node parent cache
   */
  Map                parentCache;
  /** Selected nodes cache */
  Set                selectedNodes;
  /** Events batching manager */
  TreeModelEventDispatcher eventDispatcher;
  /**
   * When null, children stay in insertion order and no re-sorting is done on changes.
   */
  Comparator         comparator;
  /**
   * Set if selection in process
   * Prevents two-way selection checks with:
   * 1) rebuildSelection() - collection selection
   * 2) applySelection()   - applying selection
   */
  boolean            selecting;

  /** Pending event kinds */
  private static final byte REMOVE_EVENT = 0;
  private static final byte INSERT_EVENT = 1;
  private static final byte CHANGE_EVENT = 2;
  private static final byte STRUCTURE_EVENT = 3;

  /**
   * @param source EditModel
   */
  public SortedTreeModel(EditModel source) {
    this.source = source;
    this.eventDispatcher = new TreeModelEventDispatcher(this);
    this.listeners = new ArrayList();
    this.childrenCache = new HashMap();
    this.parentCache = new HashMap();
    this.selectedNodes = new HashSet();

    source.addHierarchyListener(eventDispatcher);
    // Builds the whole cache depth first; later changes arrive only through eventDispatcher.
    addChildren(source.getRootGraph());
  }

  /**
   * After this, every method except removeTreeModelListener throws NullPointerException, because
   * the caches are null.
   */
  public void dispose() {
    listeners = null;
    childrenCache = null;
    parentCache = null;
    selectedNodes = null;
    source.removeHierarchyListener(eventDispatcher);
    source = null;
    eventDispatcher = null;
  }

  /**
   * Rebuild cache recursively
   */
  private void addChildren(Graph2 root) {
    for (NodeCursor cursor = root.nodeCursor(); cursor.isValid(); cursor.advance()) {
      LayoutNode node = cursor.current();
      insertChild(node);

      if (source.hasSubgraph(node)) {
        addChildren(source.getSubgraph(node));
      }
    }
  }

  /**
   * Set nodes comparator for sorting node list
   * @param comparator Comparator
   */
  public void setComparator(Comparator comparator) {
    this.comparator = comparator;
    // Re-sorts every cached list from the root down; a null comparator keeps the current order.
    sortChildren(getRoot());
  }

  /**
   * Sort tree nodes on given comparator
   * @param root Object
   */
  private void sortChildren(Object root) {
    if (hasComparator()) {
      ArrayList children = childrenOf(root);
      ComparatorUtil.sort(children, comparator);

      for (Iterator iter = children.iterator(); iter.hasNext(); ) {
        Object child = iter.next();
        sortChildren(child);
      }
    }
  }

  public Comparator getComparator() {
    return comparator;
  }

  boolean hasComparator() {
    return comparator != null;
  }

  /**
   * Resolve parent for group nodes
   * @param child Object
   * @return Object
   */
  private Object resolveParent(Object child) {
    // Entries are dropped by removeChild, so a moved node resolves its new parent on its next
    // insert.
    Object parent = parentCache.get(child);

    if (parent == null) {
      parent = source.getParentOf((LayoutNode) child);

      if (parent == null) {
        // Top-level nodes hang directly under the root graph.
        parent = source.getRootGraph();
      }

      parentCache.put(child, parent);
    }

    return parent;
  }

  public void addTreeModelListener(TreeModelListener l) {
    listeners.add(l);
  }

  public void removeTreeModelListener(TreeModelListener l) {
    // Checked because dispose nulls the list and a tree may unregister afterwards.
    if (listeners != null) {
      listeners.remove(l);
    }
  }

  public Object getChild(Object parent, int index) {
    // Unknown parents get an empty list, so this throws IndexOutOfBoundsException for them.
    return childrenOf(parent).get(index);
  }

  public int getChildCount(Object parent) {
    return childrenOf(parent).size();
  }

  public int getIndexOfChild(Object parent, Object child) {
    return childrenOf(parent).indexOf(child);
  }

  /**
   * Returns topmost graph always
   * @return Object
   */
  public Object getRoot() {
    return source.getRootGraph();
  }

  public boolean isLeaf(Object node) {
    // Graphs, including the root, are never leaves.
    if (node instanceof LayoutNode) {

      LayoutNode n = (LayoutNode) node;
      if (n.getGraph() == null) {
        // A node no longer in a graph shows as a leaf.
        return true;
      } else if (source.isGroupNode(n)) {
        return false;
      } else if (source.hasSubgraph(n)) {
        return false;
      } else {
        return true;
      }
    }

    return false;
  }

  /**
   * Rename node and refresh its graph and the enclosing group graphs
   * @param path TreePath
   * @param newVal Object
   */
  public void valueForPathChanged(TreePath path, Object newVal) {
    Object node = path.getLastPathComponent();

    if (node instanceof LayoutNode) {
      LayoutNode target = (LayoutNode) node;
      if (target.getGraph() instanceof diagram.view.Graph2) {
        diagram.view.Graph2 tgtGraph = (diagram.view.Graph2) target.getGraph();
        TNodeList         nodes = new TNodeList(target);

        // The node is deselected before renaming; newVal must not be null.
        tgtGraph.deselectNodes(nodes.toView());
        tgtGraph.setNodeName(target, newVal.toString());
        tgtGraph.refresh();

        EditModel model = EditModel.of(tgtGraph);

        if (model != null) {
          LayoutNode srcNode = model.getGroupNodeOf(tgtGraph);
          // Refreshes each enclosing group graph outward until no group node owns the graph.
          while (srcNode != null) {
            ((diagram.view.Graph2) srcNode.getGraph()).refresh();
            srcNode = model.getGroupNodeOf(srcNode.getGraph());
          }
        }
      }
    }
  }

  // package-internal

  /**
   * Index node in it's parent's list
   * @param child Object
   * @return int index of node in its parent's children list
   */
  int indexInParent(Object child) {
    return childrenOf(resolveParent(child)).indexOf(child);
  }

  /**
   * Insert child in tree ordered by comparator
   * @param child Object
   * @return int index of node in its parent's children list
   * @see #setComparator(Comparator)
   */
  int insertChild(Object child) {
    ArrayList children = childrenOf(resolveParent(child));
    int index;

    if (hasComparator()) {
      // Needs children already sorted by this comparator, which setComparator guarantees.
      index = Collections.binarySearch(children, child, comparator);

      if (index < 0) {
        // A miss returns -(insertion point) - 1, so -3 becomes index 2; on an equal match the node
        // goes before it.
        index = -index - 1;
      }

      children.add(index, child);
    } else {
      children.add(child);
      index = children.size() - 1;
    }

    return index;
  }

  /**
   * Remove child from its parent list
   * @param child Object
   * @return int index of removed node in the parent list
   */
  int removeChild(Object child) {
    List children = childrenOf(resolveParent(child));
    int index = children.indexOf(child);

    if (index >= 0) {
      children.remove(index);
      // drop the cached parent
      parentCache.remove(child);
    }

    return index;
  }

  /**
   * Return children of node from cache
   * @param parent Object
   * @return ArrayList
   */
  private ArrayList childrenOf(Object parent) {
    // Creates and stores an empty list on a miss, so lookups on any object succeed.
    ArrayList children = (ArrayList) childrenCache.get(parent);

    if (children == null) {
      children = new ArrayList();
      childrenCache.put(parent, children);
    }

    return children;
  }

  /**
   * Add node to selected cache if is selected
   * @param node Object
   */
  void collectSelected(LayoutNode node) {
    diagram.view.Graph2 g = (diagram.view.Graph2) node.getGraph();

    if ((g != null) && g.isSelected(node)) {
      selectedNodes.add(node);
    }
  }

  /**
   * Rebuild selected node set from real selection state
   */
  void rebuildSelection() {
    // Skipped while applySelection runs, so graph selection callbacks cannot clear the set being
    // iterated.
    if (selecting) {
      return;
    }

    // rebuild selection set from the graphs' selection state
    selectedNodes.clear();

    // An explicit stack instead of recursion; every nested subgraph is visited once.
    ArrayList nested = new ArrayList();
    nested.add(getRoot());

    while (!nested.isEmpty()) {
      diagram.view.Graph2 g = (diagram.view.Graph2) nested.remove(nested.size() - 1);

      for (NodeCursor cursor = g.nodeCursor(); cursor.isValid(); cursor.advance()) {
        LayoutNode node = cursor.current();

        if (g.isSelected(node)) {
          selectedNodes.add(node);
        }

        if (source.hasSubgraph(node)) {
          nested.add(source.getSubgraph(node));
        }
      }
    }
  }

  /**
   * Apply selection state to diagram graph
   */
  void applySelection() {
    if (selecting) {
      return;
    }

    // Kept true until the finally block so a failing setSelected still resets it.
    selecting = true;

    try {
      for (Iterator iter = selectedNodes.iterator(); iter.hasNext(); ) {
        LayoutNode node = (LayoutNode) iter.next();

        diagram.view.Graph2 g = (diagram.view.Graph2) node.getGraph();

        if (g == null) {
          continue;
        }

        g.setSelected(node, true);
      }
    } finally {
      selecting = false;
    }

    // The set is only a hand-off between collect and apply, so it is emptied after each use.
    selectedNodes.clear();
  }

  /**
   * Prepare default comparator for tree
   *
   * @return Comparator
   */
  public static Comparator createDefaultComparator() {
    return new ToStringComparator();
  }

  /**
   * Prepare sort-key node comparator
   *   * uses the sort key of each node in its graph
   *
   * @return Comparator
   */
  public static Comparator createSortKeyComparator() {
    return new SortKeyComparator();
  }

  /**
   * Create node naming comparator for the given model
   * @param source EditModel
   * @return Comparator
   */
  public static Comparator createSourceComparator(EditModel source) {
    return new NodeNameComparator(source);
  }
}
