package diagram.view;

import app.geom.hull.Insets2;
import app.graph.grouping.EditModel;
import app.graph.grouping.GroupNodeDelegate;
import app.reflect.EdgeCursor;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;
import app.reflect.XNodeList;

import java.awt.geom.Rectangle2D;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Implements bulk selection operations and relationships between changes to elements and
 * selected elements.
 */
class SelectionHelper {
  /** Stores bounds of the ancestor groups captured before an operation. */
  private Map savedBounds;

  /** Creates a new instance. */
  SelectionHelper() {
  }

  /**
   * Captures the current bounds of all ancestor groups of the specified node.
   * @param g the graph to be changed.
   * @param v the node that will be modified.
   */
  void captureBounds(Graph2 g, LayoutNode v) {
    // Cleared first so that a node without groups leaves no bounds from an earlier capture.
    savedBounds = null;

    final EditModel grouping = g.getEditModel();

    if (grouping != null) {
      // walk up all groups
      for (LayoutNode parent = grouping.getParent(v); parent != null; parent = grouping.getParent(parent)) {
        if (savedBounds == null) {
          // Created lazily, so the map stays null when the node has no parent group; the map's
          // order runs from the innermost group outward.
          savedBounds = new LinkedHashMap();
        }

        // capture the bounds that the group has before the operation
        savedBounds.put(parent, g.getRealizer(parent).getBoundingBox());
      }
    }
  }

  /**
   * Called to restore previously captured group bounds in the specified graph.
   * @param g the graph that has been modified.
   */
  void restoreBounds(Graph2 g) {
    if (savedBounds != null) {
      for (Iterator i = savedBounds.entrySet().iterator(); i.hasNext();) {
        Map.Entry entry = (Map.Entry) i.next();

        // Groups without a group delegate are skipped.
        final GroupNodeDelegate b = g.getRealizer((LayoutNode) entry.getKey()).getGroupDelegate();
        if(b != null) {
          // update group
          final Rectangle2D oldBounds =
              (Rectangle2D) entry.getValue();
          final Rectangle2D newBounds = b.getBounds();
          // Each inset is how far the group's new edge moved inward from its captured edge,
          // clamped at 0. E.g. old x 10..110 and new x 30..100 give left 20 and right 10.
          final double left = Math.max(0, newBounds.getX() - oldBounds.getX());
          final double top = Math.max(0, newBounds.getY() - oldBounds.getY());
          final double right = Math.max(0, oldBounds.getMaxX() - newBounds.getMaxX());
          final double bottom = Math.max(0, oldBounds.getMaxY() - newBounds.getMaxY());
          b.setInsets(new Insets2(top, left, bottom, right));
        }
      }
    }
  }

  /** Called to clear the previously captured bounds. */
  void clearBounds() {
    savedBounds = null;
  }

  /**
   * Selects the specified node together with all its ancestor groups.
   * @param g the graph to be changed.
   * @param v the node that should be actively selected.
   */
  void selectAncestors(Graph2 g, LayoutNode v) {
    // The node itself is selected as well as its ancestors.
    final TNodeList affected = new TNodeList(v);

    final EditModel grouping = g.getEditModel();
    if (grouping != null) {
      // collect all ancestor groups
      for (LayoutNode parent = grouping.getParent(v); parent != null; parent = grouping.getParent(parent)) {
        affected.add(parent);
      }
    }
    g.select(affected.toView());
  }

  /**
   * Selects the given edges in the graph.
   * @param g the graph that has to have the selection.
   * @param e the edges to select.
   */
  void selectEdges(Graph2 g, LayoutEdge e) {
    g.select(new XNodeList(e).toView());
  }

  /**
   * Refreshes the parent node of a label or label binding; any other lookup does nothing.
   */
  void refreshSelection(Canvas canvas, ClassLookup s) {
    EditableLabel labels = null;

    // look for label information
    if ((s instanceof EditableLabel)) {
      labels = ((EditableLabel) s);
      // update parent node
      refreshNode(canvas, labels.getParentNode());
    } else if (s instanceof LabelBinding) {
      // update the edge the label belongs to
      refreshEdges(canvas, ((LabelBinding) s).getParentNode());
    }
  }

  void refreshNode(Canvas canvas, LayoutNode labels) {
    refreshSelectionState(canvas, new TNodeList(labels).toView(), null);
  }

  void refreshEdges(Canvas canvas, LayoutEdge e) {
    refreshSelectionState(canvas, null, new XNodeList(e).toView());
  }

  void refreshSelectionState(Canvas canvas, NodeCursor affectedNodes, EdgeCursor affectedEdges) {
    Graph2 g = canvas.getGraph();
    g.setSelectionMode((byte) 1);
    if ((affectedNodes != null) && affectedNodes.isValid()) {
      final EditModel grouping = g.getEditModel();

      if (grouping == null) {
        for (; affectedNodes.isValid(); affectedNodes.next()) {
          g.getRealizer(affectedNodes.current()).setSelectionState((byte) 0);
        }
      } else {
        final HashSet updated = new HashSet();
        // With null already present, add returns false once getParent yields null past the root,
        // which ends the walk.
        updated.add(null);
        // we also have groups

        for (; affectedNodes.isValid(); affectedNodes.next()) {
          LayoutNode n = affectedNodes.current();
          do {
            // The walk stops at the first node already reset, so ancestors shared by several nodes
            // are reset once.
            if (updated.add(n)) {
              g.getRealizer(n).setSelectionState((byte) 0);
              n = grouping.getParent(n);
              // continue!
            } else {
              break;
            }
          } while (true);
        }
      }
    }

    if ((affectedEdges != null) && affectedEdges.isValid()) {
      for (; affectedEdges.isValid(); affectedEdges.next()) {
        g.getEdgeRealizer(affectedEdges.current()).setSelectionState((byte) 0);
      }
    }
    canvas.refresh(3);
  }
}
