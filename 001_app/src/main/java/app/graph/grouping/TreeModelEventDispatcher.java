/*
 * Turns EditModel hierarchy events into Swing tree model events for the owning SortedTreeModel,
 * and updates its children and parent caches as each event arrives. Outside a batch, each change
 * is fired to the owner's listeners at once. Inside begin and end batch events, they are queued as
 * PendingEvent objects and settled when the outermost batch closes, either replayed or merged into
 * one structure change. Around that settlement, the owner's selection is collected from the graphs
 * before firing and written back afterward.
 */
package app.graph.grouping;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

import app.reflect.Graph2;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;

class TreeModelEventDispatcher implements HierarchyListener {
  /**
   * Holds events while batchDepth is above zero. Each PendingEvent carries a kind byte (0 remove,
   * 1 insert, 2 change), which matches the owner's event-kind constants.
   */
  private List                 pendingEvents;
  /**
   * Nesting count of open batches: begin events raise it, end events lower it, and only the end
   * event that brings it back to zero flushes the queue.
   */
  private int                  batchDepth;
  private final SortedTreeModel owner;

  TreeModelEventDispatcher(SortedTreeModel owner) {
    this.owner = owner;
    pendingEvents = new ArrayList();
  }

  /**
   * Type ids handled here: 10 and 11 open and close a batch, 0 inserts, 1 removes, 2 changes a
   * node, 4 marks an ancestor change, and 3 or 8 carry a node list that is removed and reinserted.
   */
  public void onHierarchyEvent(HierarchyEvent e) {
    Object parent;
    LayoutNode    node;
    int           index;

    switch (e.getType()) {

      // batch begin
      case 10:
        batchDepth += 1;
        break;
      // batch end
      case 11:
        batchDepth -= 1;

        // When an inner batch closes, its events stay queued for the outer batch.
        if (batchDepth != 0) {
          return;
        }

        // Reads the selection from the graphs before any event fires; applySelection at the end
        // writes it back and empties the set.
        owner.rebuildSelection();

        // Two or more queued events collapse into one structure change; a single event, or none,
        // is replayed as queued.
        boolean subtree = (pendingEvents.size() > 1);

        if (subtree) {
          // Above 500 queued events, no common graph is computed and the whole tree from the root
          // is reported changed.
          if (pendingEvents.size() > 500) {
            fireStructureChanged(
                new TreeModelEvent(this, new Object[] {owner.getRoot()}));
          } else {
            Graph2   commonGraph = null;

            // Example: last path parts that are nodes in graphs A and B give the source's
            // commonGraph(A, B). Nodes without a graph do not narrow the result. Any last part
            // that is not a node forces the root graph and ends the scan.
            for (int i = 0, len = pendingEvents.size(); i < len; i += 1) {
              TreePath path = ((PendingEvent) pendingEvents.get(i)).event.getTreePath();
              Object   last = path.getLastPathComponent();

              if (last instanceof LayoutNode) {
                Graph2 graph = ((LayoutNode) last).getGraph();

                if (commonGraph == null) {
                  commonGraph = graph;
                } else if (graph != null) {
                  commonGraph = owner.source.commonGraph(commonGraph, graph);
                }
              } else { // not a node - refresh from the root graph

                commonGraph = owner.source.getRootGraph();

                break;
              }
            }

            // commonGraph stays null only when every node seen had no graph, and then the root is
            // reported.
            if (commonGraph != null) {
              parent = owner.source.getPath(commonGraph);

              TreePath path = new TreePath((Object[]) parent);
              fireStructureChanged(new TreeModelEvent(this, path));
            } else {
              fireStructureChanged(new TreeModelEvent(this, new Object[] {owner.getRoot()}));
            }
          }
        } else {
          // With zero or one queued event, each is replayed to the listeners with its recorded
          // kind.
          for (int i = 0, len = pendingEvents.size(); i < len; i += 1) {
            ((PendingEvent) pendingEvents.get(i)).dispatch(owner.listeners);
          }
        }

        pendingEvents.clear();

        owner.applySelection();

        break;

      // node inserted
      case 0:
        node = (LayoutNode) e.getChanged();
        parent = owner.source.getPath(node);

        // insertChild puts the node into its parent's cached children list, in sorted position
        // when a comparator is set, and the event carries the returned index.
        int   insertIdx = owner.insertChild(node);

        TreeModelEvent newChild = new TreeModelEvent(this, (Object[]) parent,
            new int[] {insertIdx}, new Object[] {node});

        if (batchDepth == 0) {
          fireNodesInserted(newChild);
        } else {
          pendingEvents.add(new PendingEvent(newChild, (byte) 1));
        }

        return;

      // node removed
      case 1:
        node = (LayoutNode) e.getChanged();
        parent = owner.source.getPath(node);

        int[]   delIdx = new int[] {owner.removeChild(node)};

        // Drops the removed node's own cached children list, so a later lookup for that node
        // starts empty.
        owner.childrenCache.remove(node);

        TreeModelEvent removedChild = new TreeModelEvent(this, (Object[]) parent, delIdx,
            new Object[] {node});

        if (batchDepth == 0) {
          fireNodesRemoved(removedChild);
        } else {
          pendingEvents.add(new PendingEvent(removedChild, (byte) 0));
        }

        return;

      // ancestor changed: only a sorted tree has to move the node
      case 4:

        // Without a comparator an ancestor change is ignored; with one it falls through into the
        // re-sort below, so the unsorted branch that follows is reached only by type 2.
        if (!owner.hasComparator()) {
          return;
        }

        // fall through
      // node changed
      case 2:
        node = (LayoutNode) e.getChanged();
        parent = owner.source.getPath(node);

        // In an unsorted tree the node keeps its slot, so only a change event at its current index
        // is sent.
        if (!owner.hasComparator()) {
          index = owner.indexInParent(node);

          TreeModelEvent newIndex = new TreeModelEvent(this, (Object[]) parent,
              new int[] {index}, new Object[] {node});

          if (batchDepth == 0) {
            fireNodesChanged(newIndex);
          } else {
            pendingEvents.add(new PendingEvent(newIndex, (byte) 2));
          }

          return;
        }

        // re-sort: remove and insert the node again, keeping its selection
        owner.collectSelected(node);

        // collectSelected above records the node's selection before the node leaves the tree. The
        // node is then removed and reinserted, so binary search puts it at its new sorted index.
        // Removal also clears its cached parent, so insertChild looks the parent up again.
        delIdx = new int[] {owner.removeChild(node)};
        removedChild = new TreeModelEvent(this, (Object[]) parent, delIdx,
            new Object[] {node});

        if (batchDepth == 0) {
          fireNodesRemoved(removedChild);
        } else {
          pendingEvents.add(new PendingEvent(removedChild, (byte) 0));
        }

        insertIdx = owner.insertChild(node);

        newChild = new TreeModelEvent(this, (Object[]) parent,
            new int[] {insertIdx}, new Object[] {node});

        if (batchDepth == 0) {
          fireNodesInserted(newChild);
          // Outside a batch, the collected selection is written back right after the insert;
          // inside one, the batch end does this.
          owner.applySelection();
        } else {
          pendingEvents.add(new PendingEvent(newChild, (byte) 1));
        }

        return;
      // subgraph extracted
      case 3:
      case 8:
        // Handles the list in two passes. First, every node is removed under the path of the
        // event's parent graph. Then the cursor is recreated and every node is inserted under the
        // path the source gives for the first node. Removal clears the cached parent of each node
        // it finds, which lets insertChild resolve the current one.
        TNodeList nodelist = (TNodeList) e.getChanged();
        parent = owner.source.getPath(e.getParentGraph(),
                                                    true);

        // remove all nodes
        NodeCursor cursor = nodelist.toView();
        boolean    done = false;

        while (true) {
          if (!done) {
            if (!cursor.isValid()) {
              done = true;

              // set cursor to node list again
              cursor = nodelist.toView();

              // use first node parent as event source
              parent = owner.source.getPath(nodelist.firstElement());

              continue;
            }

            node = cursor.current();

            owner.collectSelected(node);

            int[]   rIdx = new int[] {owner.removeChild(node)};

            newChild = new TreeModelEvent(this, (Object[]) parent, rIdx,
                new Object[] {node});

            if (batchDepth == 0) {
              fireNodesRemoved(newChild);
            } else {
              pendingEvents.add(new PendingEvent(newChild, (byte) 0));
            }

            cursor.advance();

            continue;
          }

          if (done) {
            if (cursor.isValid()) {
              node = cursor.current();

              int[]   iIdx = new int[] {owner.insertChild(node)};

              newChild = new TreeModelEvent(this, (Object[]) parent, iIdx,
                  new Object[] {node});

              if (batchDepth == 0) {
                fireNodesInserted(newChild);
                owner.applySelection();
              } else {
                pendingEvents.add(new PendingEvent(newChild, (byte) 1));
              }

              // catch all subgraph nodes
              if (owner.source.hasSubgraph(node)) {
                // Nodes inside a reinserted node's subgraph were never removed from the caches, so
                // insert events are sent again for that whole subtree.
                fireSubtreeInserted(node);
              }

              cursor.advance();

              continue;
            }
          }

          // batch completed
          break;
        }

        break;
    }
  }

  /**
   * Walks the subgraph depth first and sends an insert event for each node at its current index in
   * its cached parent list, with nested subgraphs handled by recursion. The caches are read here,
   * not changed.
   */
  private void fireSubtreeInserted(LayoutNode source) {
    Graph2 subroot = owner.source.getSubgraph(source);

    Object[]  parent = owner.source.getPath(subroot);
    LayoutNode    node;

    int[]   idx = new int[1];
    Object[]  path = new Object[1];
    NodeCursor          cursor = subroot.nodeCursor();

    while (cursor.isValid()) {
      node = cursor.current();

      idx[0] = owner.indexInParent(node);
      path[0] = node;

      TreeModelEvent removedChild = new TreeModelEvent(this, parent, idx, path);

      if (batchDepth == 0) {
        fireNodesInserted(removedChild);
      } else {
        pendingEvents.add(new PendingEvent(removedChild, (byte) 1));
      }

      // catch subgraph nodes inner to subgraph
      if (owner.source.hasSubgraph(node)) {
        fireSubtreeInserted(node);
      }

      cursor.advance();
    }
  }

  /**
   * Dispatch events to listeners
   * @param e TreeModelEvent
   */

  private void fireNodesInserted(TreeModelEvent e) {
    // The owner's dispose sets listeners to null, so firing after that does nothing. As in the
    // other fire methods, the copy into an array lets a listener add or remove listeners during
    // its callback without disturbing the loop.
    if ((owner.listeners == null) || owner.listeners.isEmpty()) {
      return;
    }

    TreeModelListener[] listeners = new TreeModelListener[owner.listeners.size()];

    owner.listeners.toArray(listeners);

    for (int i = 0; i < listeners.length; i += 1) {
      listeners[i].treeNodesInserted(e);
    }
  }

  private void fireNodesChanged(TreeModelEvent e) {
    if ((owner.listeners == null) || owner.listeners.isEmpty()) {
      return;
    }

    TreeModelListener[] listeners = new TreeModelListener[owner.listeners.size()];

    owner.listeners.toArray(listeners);

    for (int i = 0; i < listeners.length; i += 1) {
      listeners[i].treeNodesChanged(e);
    }
  }

  private void fireStructureChanged(TreeModelEvent e) {
    if ((owner.listeners == null) || owner.listeners.isEmpty()) {
      return;
    }

    TreeModelListener[] listeners = new TreeModelListener[owner.listeners.size()];

    owner.listeners.toArray(listeners);

    for (int i = 0; i < listeners.length; i += 1) {
      listeners[i].treeStructureChanged(e);
    }
  }

  private void fireNodesRemoved(TreeModelEvent e) {
    if ((owner.listeners == null) || owner.listeners.isEmpty()) {
      return;
    }

    TreeModelListener[] listeners = new TreeModelListener[owner.listeners.size()];

    owner.listeners.toArray(listeners);

    for (int i = 0; i < listeners.length; i += 1) {
      listeners[i].treeNodesRemoved(e);
    }
  }
}
