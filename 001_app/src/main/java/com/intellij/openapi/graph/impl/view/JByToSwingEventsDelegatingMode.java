package com.intellij.openapi.graph.impl.view;

import diagram.view.CanvasItem;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.Nullable;

/**
 * View mode that hands the mouse events of the graph view to Swing components drawn on the graph. Each component is
 * placed by a transform from its own coordinates to world coordinates; an event at a world point inside a component
 * goes to the deepest child component there, in that child's coordinates, and entering or leaving a component is
 * told with MOUSE_ENTERED and MOUSE_EXITED. Drags and the release go to the component the press went to.
 */
public class JByToSwingEventsDelegatingMode extends CanvasItem {
  private final boolean myRequestFocusOnPress;
  /**
   * Components are tried in the order they were added, and the first hit wins. Adding a component
   * again replaces its transform but keeps its place in that order.
   */
  private final Map<JComponent, AffineTransform> myDelegateComponents = new LinkedHashMap<>();
  @Nullable private MouseEvent myLastReceivedMouseEvent;
  @Nullable private Component myComponentUnderMouse;
  @Nullable private Component myPressedComponent;

  /**
   * @param requestFocusOnPress whether a press gives the focus to the component under the pointer (an editor that
   *                            lies in the view's component tree wants it; a renderer that is only drawn does not)
   */
  public JByToSwingEventsDelegatingMode(boolean requestFocusOnPress) {
    myRequestFocusOnPress = requestFocusOnPress;
  }

  public void addDelegateComponent(JComponent component, AffineTransform componentToWorld) {
    myDelegateComponents.put(component, componentToWorld);
  }

  public void removeAllDelegateComponents() {
    myDelegateComponents.clear();
    myComponentUnderMouse = null;
    myPressedComponent = null;
  }

  /** The last mouse event the mode got; null before the first. */
  @Nullable
  public MouseEvent getLastReceivedMouseEvent() {
    return myLastReceivedMouseEvent;
  }

  @Override
  public void mousePressed(MouseEvent e) {
    delegate(e);
  }

  @Override
  public void mouseReleased(MouseEvent e) {
    delegate(e);
  }

  @Override
  public void mouseClicked(MouseEvent e) {
    delegate(e);
  }

  @Override
  public void mouseDragged(MouseEvent e) {
    delegate(e);
  }

  @Override
  public void mouseMoved(MouseEvent e) {
    delegate(e);
  }

  /**
   * The pointer left the whole view, so the component under it gets MOUSE_EXITED and none gets
   * MOUSE_ENTERED.
   */
  @Override
  public void mouseExited(MouseEvent e) {
    myLastReceivedMouseEvent = e;
    retarget(null, e);
  }

  private void delegate(MouseEvent e) {
    myLastReceivedMouseEvent = e;
    // Without a view there are no world coordinates, so the event is only recorded.
    if (view == null) return;
    int id = e.getID();
    // While a press is held, drags and the release go to the pressed component even after the
    // pointer has left it. In that state enter and exit are not updated.
    boolean follow = myPressedComponent != null
                     && (id == MouseEvent.MOUSE_DRAGGED || id == MouseEvent.MOUSE_RELEASED || id == MouseEvent.MOUSE_CLICKED);
    Component target = null;
    Point2D at = null;
    Point2D world = new Point2D.Double(view.toWorldX(e.getX()), view.toWorldY(e.getY()));
    for (Map.Entry<JComponent, AffineTransform> entry : myDelegateComponents.entrySet()) {
      Point2D local = toComponent(entry.getValue(), world);
      // A transform that cannot be inverted, such as one with zero scale, leaves its component
      // unreachable.
      if (local == null) continue;
      JComponent component = entry.getKey();
      if (follow) {
        // The pressed component is found through the added component that holds it. The point is
        // converted from there even when it lies outside the pressed component's bounds.
        if (SwingUtilities.isDescendingFrom(myPressedComponent, component)) {
          target = myPressedComponent;
          at = SwingUtilities.convertPoint(component, (int)local.getX(), (int)local.getY(), target);
          break;
        }
      }
      else if (component.contains((int)local.getX(), (int)local.getY())) {
        Component deepest = SwingUtilities.getDeepestComponentAt(component, (int)local.getX(), (int)local.getY());
        target = deepest != null ? deepest : component;
        at = SwingUtilities.convertPoint(component, (int)local.getX(), (int)local.getY(), target);
        break;
      }
    }
    // MOUSE_EXITED and MOUSE_ENTERED go out before the event itself, so a component hears of entry
    // before the first move in it.
    if (!follow) retarget(target, e);
    // Nothing was hit, so no event is sent. Any exit has already been sent above.
    if (target == null) return;
    // The copy keeps the time, modifiers, click count, popup flag and button, but its source and
    // point are the target's.
    target.dispatchEvent(new MouseEvent(target, id, e.getWhen(), e.getModifiersEx(), (int)at.getX(), (int)at.getY(),
                                        e.getClickCount(), e.isPopupTrigger(), e.getButton()));
    if (id == MouseEvent.MOUSE_PRESSED) {
      myPressedComponent = target;
      // Focus is requested after the press is dispatched.
      if (myRequestFocusOnPress) target.requestFocusInWindow();
    }
    else if (id == MouseEvent.MOUSE_RELEASED) {
      // The release ends following. Later events are matched by hit test again.
      myPressedComponent = null;
    }
    view.repaint();
  }

  /** Tells the component left that the pointer exited and the one reached that it entered. */
  private void retarget(@Nullable Component target, MouseEvent e) {
    // A move within the same component sends no enter or exit.
    if (target == myComponentUnderMouse) return;
    if (myComponentUnderMouse != null) {
      // Synthetic exit and enter events carry the point (0, 0), no clicks and no button.
      myComponentUnderMouse.dispatchEvent(new MouseEvent(myComponentUnderMouse, MouseEvent.MOUSE_EXITED, e.getWhen(),
                                                         e.getModifiersEx(), 0, 0, 0, false, MouseEvent.NOBUTTON));
    }
    if (target != null) {
      target.dispatchEvent(new MouseEvent(target, MouseEvent.MOUSE_ENTERED, e.getWhen(), e.getModifiersEx(), 0, 0, 0, false,
                                          MouseEvent.NOBUTTON));
    }
    myComponentUnderMouse = target;
  }

  @Nullable
  private static Point2D toComponent(AffineTransform componentToWorld, Point2D world) {
    try {
      // With a null destination, a new point is returned and the argument is left unchanged.
      return componentToWorld.inverseTransform(world, null);
    }
    catch (NoninvertibleTransformException e) {
      return null;
    }
  }
}
