/*
 * Edit mode that, after a short pause, routes Swing events to the rendered component of the node
 * under the mouse. An Alarm schedules showPopup with a shared delegating mode 300 ms after init or
 * after each mouse release. Presses, cancelEditing, reactivateParent and deactivation cancel any
 * pending request and turn the delegating mode off, first sending it a synthetic MOUSE_EXITED.
 * mouseMoved runs the hit test through the builder's action executor and makes the hit node's
 * renderer component the delegate target.
 */
package com.intellij.openapi.graph.impl.view;

import app.reflect.LayoutNode;
import diagram.view.ViewContainer;
import diagram.view.EditRequest;
import diagram.view.Diagram;
import C.f.q;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.graph.GraphDataKeys;
import com.intellij.openapi.graph.builder.GraphBuilder;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.services.GraphNodeRealizerService;
import com.intellij.openapi.graph.view.Graph2DView;
import com.intellij.openapi.graph.view.NodeCellRenderer;
import com.intellij.openapi.graph.view.NodeRealizer;
import com.intellij.openapi.graph.view.PopupMode;
import com.intellij.util.Alarm;
import com.intellij.util.AlarmFactory;

import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

public class JBEditMode extends q implements Disposable {
  /**
   * Delay in milliseconds before the delegating mode is shown.
   */
  private static final int EVENTS_DELEGATING_MODE_ACTIVATION_DELAY = 300;

  /**
   * A single delegating mode reused for every activation; updateCurrentSwingEventsReceiver
   * replaces its delegate components.
   */
  @NotNull private final JByToSwingEventsDelegatingMode myEventsDelegatingMode = new JByToSwingEventsDelegatingMode(false);
  /**
   * Released in dispose; scheduleDelegatingModeActivation and deactivateDelegatingMode cancel its
   * pending requests.
   */
  @NotNull private final Alarm myEventsDelegatingModeActivationAlarm = AlarmFactory.getInstance().create();

  public JBEditMode(ViewContainer parentMode) {
    super(parentMode);
  }

  public JBEditMode() {
  }

  @Override
  public void dispose() {
    myEventsDelegatingModeActivationAlarm.dispose();
  }

  @Override
  public void init() {
    scheduleDelegatingModeActivation();
  }

  @Override
  public void cancelEditing() throws UnsupportedOperationException {
    deactivateDelegatingMode();
    super.cancelEditing();
  }

  @Override
  public void reactivateParent() {
    deactivateDelegatingMode();
    super.reactivateParent();
  }

  @Override
  public void activate(boolean activate) {
    if (!activate) {
      deactivateDelegatingMode();
    }
    super.activate(activate);
  }

  @Override
  public void mousePressed(MouseEvent event) {
    deactivateDelegatingMode();
    // The delegating mode is switched off before the press reaches the normal edit handling.
    super.mousePressed(event);
  }

  @Override
  public void mouseReleased(MouseEvent event) {
    super.mouseReleased(event);
    scheduleDelegatingModeActivation();
  }

  private void scheduleDelegatingModeActivation() {
    // Cancelling earlier requests means only the latest schedule fires; with releases at 0 ms and
    // 200 ms, a single activation happens at about 500 ms.
    myEventsDelegatingModeActivationAlarm.cancelAllRequests();
    myEventsDelegatingModeActivationAlarm.addRequest(() -> {
      // Checked when the alarm fires, so a viewport move that started during the delay prevents
      // activation.
      if (!getMoveViewPortMode().isActive()) {
        showPopup(
          myEventsDelegatingMode,
          null,
          null,
          null);
      }
    }, EVENTS_DELEGATING_MODE_ACTIVATION_DELAY);
  }

  private void deactivateDelegatingMode() {
    myEventsDelegatingModeActivationAlarm.cancelAllRequests();

    if (myEventsDelegatingMode.isActive()) {
      final MouseEvent lastReceivedMouseEvent = myEventsDelegatingMode.getLastReceivedMouseEvent();
      if (lastReceivedMouseEvent != null) {
        // Copies the source, time, modifiers, position, click count and popup flag of the last
        // delegated event into a MOUSE_EXITED event, so the delegated component sees the pointer
        // leave before the mode is turned off.
        final MouseEvent mouseExited =
          new MouseEvent(lastReceivedMouseEvent.getComponent(), MouseEvent.MOUSE_EXITED, lastReceivedMouseEvent.getWhen(),
                         lastReceivedMouseEvent.getModifiers(), lastReceivedMouseEvent.getX(), lastReceivedMouseEvent.getY(),
                         lastReceivedMouseEvent.getClickCount(), lastReceivedMouseEvent.isPopupTrigger());
        myEventsDelegatingMode.mouseExited(mouseExited);
      }

      myEventsDelegatingMode.reactivateParent();
    }
  }

  @Override
  public void mouseDraggedRight(double x, double y) {
    GraphBuilder builder =
      (GraphBuilder)GraphDataKeys.getData(GraphBase.wrap(view, Graph2DView.class), GraphDataKeys.GRAPH_BUILDER.getName());
    Boolean isPopupActive = builder.getUserData(PopupMode.IS_POPUP_ACTIVE_KEY);

    // A null value for the popup key counts as no active popup, because only Boolean.TRUE blocks
    // the right drag.
    if (!getMoveViewPortMode().isActive() && isPopupActive != Boolean.TRUE) {
      super.mouseDraggedRight(x, y);
    }
  }

  @Override
  public void mouseMoved(final MouseEvent event) {
    GraphBuilder builder =
      (GraphBuilder)GraphDataKeys.getData(GraphBase.wrap(view, Graph2DView.class), GraphDataKeys.GRAPH_BUILDER.getName());

    // The hit test and the update of the delegate target run inside the action executor's
    // tryRunReadAction.
    builder.getActionExecutor().tryRunReadAction(() -> {
      final EditRequest info = getHitInfo(event);

      final LayoutNode hitNode = info.getNode();
      info.getEdge();

      if (hitNode != null) {
        updateCurrentSwingEventsReceiver(hitNode);
        JBEditMode.super.mouseMoved(event);
      } else {
        // With no node hit, this stores the screen position and the event, converts to world
        // coordinates and calls the coordinate overload of mouseMoved.
        mouseX = event.getX();
        mouseY = event.getY();

        final double x = toWorldX(event.getX());
        final double y = toWorldY(event.getY());

        lastMouseEvent = event;

        JBEditMode.super.mouseMoved(x, y);
      }
    });
  }

  /**
   * Makes the hit node's renderer component the sole delegate, translated to the node's position;
   * it leaves the previous delegate in place if there is no renderer or no rendered component.
   */
  private void updateCurrentSwingEventsReceiver(@NotNull final LayoutNode hitNode) {
    final Diagram nodeRealizer = getGraph().getRealizer(hitNode);
    final NodeRealizer wrappedNodeRealizer = GraphBase.wrap(nodeRealizer, NodeRealizer.class);
    final NodeCellRenderer nodeCellRenderer = GraphNodeRealizerService.getInstance().getNodeCellRenderer(wrappedNodeRealizer);

    if (nodeCellRenderer == null) {
      return;
    }

    final JComponent renderedComponent = nodeCellRenderer.getNodeCellRendererComponent(GraphBase.wrap(view, Graph2DView.class), wrappedNodeRealizer, null, wrappedNodeRealizer.isSelected());

    if (renderedComponent == null) return;

    myEventsDelegatingMode.removeAllDelegateComponents();
    myEventsDelegatingMode.addDelegateComponent(renderedComponent,
                                                AffineTransform.getTranslateInstance(nodeRealizer.getX(), nodeRealizer.getY()));
  }
}
