/*
 * Edits a graph node in place by putting a Swing editor component on the canvas over the node.
 * editNode and startCellEditing get an editor from the provider, register a listener on it and
 * call installEditor, which adds the component, a drawable and an events-delegating mode that is
 * translated to the node's position. When the editor reports that it stopped or was cancelled,
 * MyCellEditorListener calls cellEditingStopped or cellEditingCanceled, which remove the component
 * and clear myCurrentEditor; a non-null myCurrentEditor is what marks editing as in progress.
 * Mouse events go first to the delegating mode and then to checks that can end editing. A listener
 * on the permanent focus owner ends editing when focus moves elsewhere in the view's root window.
 */
package com.intellij.openapi.graph.impl.view;

import app.reflect.ValueReader;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import diagram.view.HiddenComponent;
import diagram.view.EditRequest;
import C.f.h;
import diagram.view.Diagram;
import diagram.view.NodeCellEditor;
import app.graph.BooleanValues;

import java.applet.Applet;
import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EventObject;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class JBCellEditorMode extends h {
  /**
   * Asked once per node; whatever it returns for a node decides whether that node can be edited,
   * through getNodeCellEditor.
   */
  @NotNull private final ValueReader myNodeCellEditorProvider;
  /**
   * Holds user objects keyed by node; startCellEditing reads from it to build the editor
   * component, and setUserObject writes to it.
   */
  @NotNull private final Mapping myUserObjectMap;

  /**
   * One shared instance, so that the listener added in startCellEditing is the same object that
   * cellEditingStopped and cellEditingCanceled remove.
   */
  @NotNull private final CellEditorListener myCellEditorListener = new MyCellEditorListener();

  /**
   * Non-null exactly between startCellEditing and the editor's stopped or cancelled callback;
   * isCellEditing reads this field.
   */
  @Nullable private NodeCellEditor myCurrentEditor;
  /**
   * The realizer of the node under edit; installEditor uses it to position the editor, and
   * cancelEditingIfAnotherNodeWasClicked uses it to compare the clicked node.
   */
  @Nullable private Diagram myCurrentEditedNodeRealizer;
  @Nullable private JComponent myCurrentEditorComponent;
  /**
   * Created in installEditor for each editing session and set back to null in removeEditor; the
   * mouse overrides check it for null before forwarding.
   */
  @Nullable private JByToSwingEventsDelegatingMode myEventsDelegatingMode;
  @Nullable private JBGraphEditorComponentDrawable myEditorComponentDrawable;
  /**
   * Registered at most once, when it is still null in installEditor, and unregistered and nulled
   * in removeEditor.
   */
  @Nullable private PropertyChangeListener myFocusOwnerChangeListener;

  public JBCellEditorMode(NodeCellEditor nodeCellEditor, Mapping userObjectMap) {
    // Passes the single editor through BooleanValues.constant so that the provider-based
    // constructor below can be reused.
    this(BooleanValues.constant(nodeCellEditor), userObjectMap);
  }

  public JBCellEditorMode(ValueReader nodeCellEditorProvider, Mapping userObjectMap) {
    super(nodeCellEditorProvider, userObjectMap);
    myNodeCellEditorProvider = nodeCellEditorProvider;
    myUserObjectMap = userObjectMap;
  }

  /**
   * Starts editing the given node if it is editable and the event, if any, allows it.
   */
  @Override
  public boolean editNode(LayoutNode node, EventObject event) {
    // Refuses when the node has no editor, or when an edit is already running and its editor
    // declines stopCellEditing.
    if (!isNodeEditable(node)
        || (isCellEditing() && !stopCellEditing())) {
      return false;
    }

    final Diagram nodeRealizer = getGraph().getRealizer(node);

    final NodeCellEditor nodeCellEditor = getNodeCellEditor(node);
    // A null event skips the isCellEditable check, so a direct call with no event starts editing
    // whenever an editor exists.
    if (nodeCellEditor == null || (event != null && !nodeCellEditor.isCellEditable(event))) {
      return false;
    }

    startCellEditing(nodeRealizer, nodeCellEditor);

    // Replays the click that started editing to the delegating mode that installEditor has just
    // set up, so the editor component also receives that click.
    if (event instanceof MouseEvent && ((MouseEvent)event).getID() == MouseEvent.MOUSE_CLICKED) {
      if (myEventsDelegatingMode != null && isCellEditing()) {
        myEventsDelegatingMode.mouseClicked((MouseEvent)event);
      }
    }

    return true;
  }

  @Override
  public boolean isNodeEditable(LayoutNode node) {
    return getNodeCellEditor(node) != null;
  }

  /**
   * When no edit is running, a mouse event that shouldStartCellEditing accepts and that hits a
   * node starts editing that node. The focus check and the other-node check follow only while
   * editing, or when Diagram.flag is true.
   */
  private void updateEditingFromMouse(MouseEvent event) {
    if (!isCellEditing()) {
      if (!shouldStartCellEditing(event))
        return;

      EditRequest info = getHitInfo(event);
      LayoutNode node = info.getNode();
      if (node == null) return;

      editNode(node, event);
      // When Diagram.flag is set, processing stops right after the edit attempt.
      if (!Diagram.flag) return;
    }

    cancelEditingIfFocusLeft(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner());

    cancelEditingIfAnotherNodeWasClicked(event);
  }

  @Override
  @Nullable
  public Object getUserObject(LayoutNode node) {
    return myUserObjectMap.get(node);
  }

  @Override
  public void setUserObject(LayoutNode node, Object userObject) {
    myUserObjectMap.set(node, userObject);
  }

  /**
   * Processes mouse events dispatched by the canvas.
   * Implementors have to take into account whether the corresponding device
   * or gesture should start editing.
   * This implementation starts cell editing on double mouse clicks.
   * You can override this in order to modify the behaviour of the mode.
   * @return <code>true</code> if editing should be started, <code>false</code> otherwise
   */
  @Override
  protected boolean shouldStartCellEditing(@NotNull MouseEvent e) {
    // For example, the second click of a double click arrives with getClickCount() of 2 and starts
    // editing; a single click (count 1) or a press does not.
    return e.getID() == MouseEvent.MOUSE_CLICKED && e.getClickCount() == 2;
  }

  /**
   * Queries the node cell editor provider for a suitable node editor.
   * @return the node cell editor or <code>null</code> in case no feasible
   * editor could be found.
   */
  @Override
  @Nullable
  public NodeCellEditor getNodeCellEditor(LayoutNode node) {
    final Object provided = myNodeCellEditorProvider != null
                    ? myNodeCellEditorProvider.get(node)
                    : null;
    // Anything other than an NodeCellEditor, including null, makes the node count as not editable.
    return provided instanceof NodeCellEditor ? (NodeCellEditor) provided : null;
  }

  /**
   * Returns true if editing is in progress.
   */
  @Override
  public boolean isCellEditing() {
    return myCurrentEditor != null;
  }

  @Override
  public void startCellEditing(final Diagram nodeRealizer, final NodeCellEditor nodeCellEditor) {
    // First asks the current editor to stop and falls back to cancel if it refuses. If the editor
    // still does not report an end, the check below skips the new edit.
    if (isCellEditing() && !stopCellEditing()) {
      cancelCellEditing();
    }
    if (!isCellEditing()) {
      myCurrentEditor = nodeCellEditor;
      // Set before the editor component is requested and installed below.
      myCurrentEditedNodeRealizer = nodeRealizer;
      // This listener is the only route back into cellEditingStopped and cellEditingCanceled,
      // which end editing on this side.
      nodeCellEditor.addCellEditorListener(myCellEditorListener);
      // The editor component is built from the view, the realizer, the user object stored for the
      // node and the node's current selection state.
      installEditor(nodeCellEditor.getNodeCellEditorComponent(view, nodeRealizer, getUserObject(nodeRealizer.getNode()), nodeRealizer.isSelected()),
                    nodeRealizer);
    }
  }

  @Nullable
  @Override
  public NodeCellEditor getEditor() {
    return myCurrentEditor;
  }

  @Nullable
  @Override
  public LayoutNode getEditingNode() {
    return myCurrentEditedNodeRealizer != null
           ? myCurrentEditedNodeRealizer.getNode()
           : null;
  }

  @Override
  public void cancelCellEditing() {
    // Only asks the editor to cancel; the fields are cleared later, when the editor fires
    // editingCanceled through myCellEditorListener.
    if (myCurrentEditor != null) myCurrentEditor.cancelCellEditing();
  }

  @Override
  public boolean stopCellEditing() {
    // With no editor it reports success, so callers such as editNode and startCellEditing go
    // ahead.
    return myCurrentEditor != null ? myCurrentEditor.stopCellEditing() : true;
  }

  @Override
  protected void cellEditingCanceled() {
    // The null guard makes a repeated callback harmless. The listener is detached before the
    // component is removed and the editor field is cleared, and reactivateParent comes last.
    if (myCurrentEditor != null) {
      myCurrentEditor.removeCellEditorListener(myCellEditorListener);
      removeEditor();
      myCurrentEditor = null;
      reactivateParent();
    }
  }

  @Override
  protected void cellEditingStopped() {
    if (myCurrentEditor != null) {
      myCurrentEditor.removeCellEditorListener(myCellEditorListener);
      removeEditor();
      myCurrentEditor = null;
      reactivateParent();
    }
  }

  @Override
  public void reactivateParent() {
    super.reactivateParent();
  }

  @Override
  public void cancelEditing() throws UnsupportedOperationException {
    super.cancelEditing();
  }

  @Override
  protected void setEditing(boolean editing) {
    super.setEditing(editing);
  }

  @Override
  public void activate(boolean activate) {
    super.activate(activate);
  }

  @Override
  public void mouseMoved(MouseEvent event) {
    if (myEventsDelegatingMode != null) {
      myEventsDelegatingMode.mouseMoved(event);
    }
  }

  /**
   * A press on empty space or on a different node ends the edit, trying stop first and cancel if
   * stop is refused. A press on the edited node leaves editing running.
   */
  private void cancelEditingIfAnotherNodeWasClicked(@NotNull MouseEvent e) {
    if (e.getID() == MouseEvent.MOUSE_PRESSED && isCellEditing()) {
      final EditRequest info = getHitInfo(e);
      LayoutNode node = info.getNode();
      if (node == null || node != myCurrentEditedNodeRealizer.getNode()) {
        if (!stopCellEditing()) {
          cancelCellEditing();
        }
      }
    }
  }

  @Override
  public void mouseReleased(MouseEvent event) {
    if (myEventsDelegatingMode != null) {
      myEventsDelegatingMode.mouseReleased(event);
    }
    // The delegating mode sees the event before dispatchMouseEvent may end editing and drop that
    // mode.
    dispatchMouseEvent(event);
  }

  @Override
  public void mouseDragged(MouseEvent event) {
    if (myEventsDelegatingMode != null) {
      myEventsDelegatingMode.mouseDragged(event);
    }
    dispatchMouseEvent(event);
  }

  @Override
  public void mousePressed(MouseEvent event) {
    if (myEventsDelegatingMode != null) {
      myEventsDelegatingMode.mousePressed(event);
    }
    dispatchMouseEvent(event);
  }

  @Override
  public void mouseClicked(MouseEvent event) {
    if (myEventsDelegatingMode != null) {
      myEventsDelegatingMode.mouseClicked(event);
    }
    dispatchMouseEvent(event);
  }

  private void dispatchMouseEvent(MouseEvent event) {
    cancelEditingIfAnotherNodeWasClicked(event);
    // When Diagram.flag is set, only the other-node check runs.
    if (!Diagram.flag) return;
    // Runs only when Diagram.flag is true.
    updateEditingFromMouse(event);
  }

  @Override
  protected void installEditor(@NotNull final JComponent editorComponent, Diagram nodeRealizer) {
    // Gives the editor a next focusable component of the canvas when it has none of its own.
    if (editorComponent.getNextFocusableComponent() == null)
      editorComponent.setNextFocusableComponent(view.getCanvasComponent());
    JComponent comp = getCanvasComponent();
    comp.add(editorComponent);
    myCurrentEditorComponent = editorComponent;

    // Maps the editor's local coordinates onto the node's top-left corner; for a node at (40, 25),
    // the editor point (0, 0) maps to (40, 25).
    final AffineTransform translate =
      AffineTransform.getTranslateInstance(nodeRealizer.getX(), nodeRealizer.getY());

    final JByToSwingEventsDelegatingMode eventsDelegatingMode = new JByToSwingEventsDelegatingMode(true);
    // Hands the new delegating mode to showPopup with no mouse events, before registering the
    // editor component with it.
    showPopup(
      eventsDelegatingMode,
      (MouseEvent)null,
      (MouseEvent)null,
      (MouseEvent)null);
    eventsDelegatingMode.addDelegateComponent(editorComponent, translate);
    myEventsDelegatingMode = eventsDelegatingMode;

    final JBGraphEditorComponentDrawable drawable =
      new JBGraphEditorComponentDrawable(comp, editorComponent, translate);

    myEditorComponentDrawable = drawable;
    view.addDrawable(drawable);

    // The origin stays at (0, 0) because the translation supplies the offset; the casts truncate,
    // so a width of 80.7 becomes 80.
    editorComponent.setBounds(0, 0, (int) nodeRealizer.getWidth(), (int) nodeRealizer.getHeight());
    editorComponent.validate();
    editorComponent.requestFocusInWindow();
    editorComponent.repaint();

    // Keeps a single focus listener even when installEditor runs again before removeEditor.
    if (myFocusOwnerChangeListener == null) {
      final KeyboardFocusManager focusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
      myFocusOwnerChangeListener = new MyFocusOwnerListener(focusManager);
      focusManager.addPropertyChangeListener("permanentFocusOwner", myFocusOwnerChangeListener);
    }
  }

  /**
   * Remove the editor component from the canvas after editing is
   * finished or cancelled.
   */
  @Override
  protected void removeEditor() {
    // The focus listener is removed first, so that focus changes during teardown do not trigger
    // cancelEditingIfFocusLeft.
    if (myFocusOwnerChangeListener != null) {
      final KeyboardFocusManager focusManager =
        KeyboardFocusManager.getCurrentKeyboardFocusManager();
      focusManager.removePropertyChangeListener("permanentFocusOwner", myFocusOwnerChangeListener);
      myFocusOwnerChangeListener = null;
    }
    if (myCurrentEditorComponent != null) {
      // The delegating mode is reactivated before the component and the drawable leave the canvas,
      // and the canvas is then repainted.
      myEventsDelegatingMode.reactivateParent();
      JComponent comp = getCanvasComponent();
      comp.remove(myCurrentEditorComponent);
      view.removeDrawable(myEditorComponentDrawable);
      Component graphView = view.getCanvasComponent();
      graphView.repaint();
      myEventsDelegatingMode = null;
    }
    myCurrentEditorComponent = null;
  }

  /**
   * Listens for changes of the permanent focus owner in order to
   * cancel editing in case the focus left the graph editor.
   */
  private final class MyFocusOwnerListener implements PropertyChangeListener {
    @NotNull private final KeyboardFocusManager myFocusManager;

    public MyFocusOwnerListener(@NotNull KeyboardFocusManager focusManager) {
      myFocusManager = focusManager;
    }

    @Override
    public void propertyChange(PropertyChangeEvent e) {
      // Uses the permanent focus owner and ignores the event's own values.
      cancelEditingIfFocusLeft(myFocusManager.getPermanentFocusOwner());
    }
  }

  /**
   * Stops or cancels cell editing if the ancestors of
   * <code>possibleFocusOwner</code> reach the root window of the graph view
   * without passing the canvas component.
   *
   * @param possibleFocusOwner the possible focus owner of the application
   */
  private void cancelEditingIfFocusLeft(Component possibleFocusOwner) {
    // A focus owner of type HiddenComponent never ends editing.
    if (possibleFocusOwner instanceof HiddenComponent)
      return;

    final boolean abortWalk = Diagram.flag;
    if (isCellEditing()) {
      final JComponent canvas = getCanvasComponent();
      // Walks up the parent chain; reaching the canvas means focus is still inside the graph view,
      // so editing continues.
      while (possibleFocusOwner != null && possibleFocusOwner != canvas) {
        // Stops at the first Window or parentless Applet. Editing ends only if that container is
        // the view's own root, so focus moving to another window leaves the edit running.
        if (possibleFocusOwner instanceof Window
            || (possibleFocusOwner instanceof Applet && possibleFocusOwner.getParent() == null)) {
          if (possibleFocusOwner == SwingUtilities.getRoot(view)) {
            if (!stopCellEditing()) {
              cancelCellEditing();
            }
          }
          return;
        }
        // With Diagram.flag set, only the focus owner itself is examined.
        if (abortWalk) return;

        possibleFocusOwner = possibleFocusOwner.getParent();
      }
    }
  }

  /**
   * Returns the canvas component of the graph view.
   */
  @NotNull
  private JComponent getCanvasComponent() {
    return view.getCanvasComponent();
  }

  /**
   * Forwards the editor's end-of-editing notifications to cellEditingStopped or
   * cellEditingCanceled.
   */
  private final class MyCellEditorListener implements CellEditorListener {
    MyCellEditorListener() {
    }

    @Override
    public void editingStopped(ChangeEvent e) {
      cellEditingStopped();
    }

    @Override
    public void editingCanceled(ChangeEvent e) {
      cellEditingCanceled();
    }
  }
}
