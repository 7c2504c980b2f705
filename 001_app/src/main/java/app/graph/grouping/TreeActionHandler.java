/*
 * Turns clicks on the hit-tested diagram into expand or toggle actions on a node of a grouped
 * graph. Subclasses supply hitTest, and both matchesEvent and handleAction call it with the
 * event's coordinates. When a click lands on a node in a graph managed by the canvas graph's
 * EditModel, that node becomes the only selection, the named action is looked up and run, and the
 * mode is marked clean.
 */
package app.graph.grouping;

import diagram.view.ActionHost;
import diagram.view.Canvas;
import diagram.view.GraphInputEvent;
import diagram.view.Diagram;
import diagram.view.BaseInputMode;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.ActionMap;

import app.reflect.LayoutNode;

public abstract class TreeActionHandler extends BaseInputMode {
  private final Diagram hitSource;
  private final Canvas  canvas;

  protected TreeActionHandler(Diagram hitSource, Canvas canvas) {
    this.hitSource = hitSource;
    this.canvas = canvas;
  }

  public boolean matchesEvent(GraphInputEvent e) {
    return hitTest(hitSource, e.getX(), e.getY());
  }

  public void handleAction(GraphInputEvent e) {
    if (hitTest(hitSource, e.getX(), e.getY())) {
      switch (e.getEventId()) {
        // click
        case 500:
          LayoutNode   target = hitSource.getHitNode();

          if ((target == null) || (target.getGraph() == null)) {
            return;
          }

          EditModel model = EditModel.of(canvas.getGraph());

          if ((model != null) && model.managesGraph(target.getGraph())) {
            boolean       commit = false;

            // A node with a subgraph is expanded even if it is also a group node. When neither
            // case applies, commit stays false and markClean is skipped.
            if (model.hasSubgraph(target)) {
              expandNode(target, model);
              commit = true;
            } else if (model.isGroupNode(target)) {
              toggleNode(target, model);
              commit = true;
            }

            if (commit) {
              markClean();
            }
          }

          break;
      }
    } else {
      markClean();
    }
  }

  protected abstract boolean hitTest(Diagram context, double x, double y);

  protected void expandNode(LayoutNode node, EditModel model) {
    performAction(node, ActionHost.EXPAND, canvas);
  }

  protected void toggleNode(LayoutNode node, EditModel model) {
    performAction(node, ActionHost.TOGGLE, canvas);
  }

  private static void performAction(LayoutNode source, Object name, Canvas canvas) {
    Action action = findAction(name, canvas);

    // Before the action fires, the source node becomes the only selected node in the canvas graph.
    if (action != null) {
      if (source != null) {
        diagram.view.Graph2 graph = canvas.getGraph();
        graph.clearSelection();
        graph.setSelected(source, true);
      }

      action.actionPerformed(
          new ActionEvent(canvas, ActionEvent.ACTION_PERFORMED, ""));
    }
  }

  /**
   * Looks in the canvas component's own ActionMap first, and falls back to the actions of a new
   * ActionHost built for the canvas.
   */
  private static Action findAction(Object name, Canvas canvas) {
    ActionMap map = canvas.getComponent().getActionMap();

    if (map != null) {
      Action     action = map.get(name);

      if (action != null) {
        return action;
      }
    }

    ActionHost host = new ActionHost(canvas);
    ActionMap  cmds = host.getActions();

    return cmds.get(name);
  }
}
