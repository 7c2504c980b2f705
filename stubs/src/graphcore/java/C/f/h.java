// Stand-in for the graph library's absent core: the cell editor mode, a child mode that edits a node in place with
// the Swing component of a NodeCellEditor laid over the node; the editor's value becomes the node's user object.
package C.f;

import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.ValueReader;
import diagram.view.CanvasItem;
import diagram.view.Diagram;
import diagram.view.EditRequest;
import diagram.view.NodeCellEditor;

import java.awt.event.MouseEvent;
import java.util.EventObject;
import javax.swing.JComponent;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

public class h extends CanvasItem {
    private final ValueReader editorProvider;
    private final Mapping userObjects;
    private NodeCellEditor editor;
    private Diagram edited;
    private JComponent editorComponent;

    private final CellEditorListener listener = new CellEditorListener() {
        public void editingStopped(final ChangeEvent e) {
            cellEditingStopped();
        }

        public void editingCanceled(final ChangeEvent e) {
            cellEditingCanceled();
        }
    };

    /** The editors come from the provider (by node), the user objects are kept in the map. */
    public h(final ValueReader editorProvider, final Mapping userObjects) {
        this.editorProvider = editorProvider;
        this.userObjects = userObjects;
    }

    public boolean editNode(final LayoutNode node, final EventObject event) {
        final NodeCellEditor nodeEditor = getNodeCellEditor(node);
        if (nodeEditor == null || (event != null && !nodeEditor.isCellEditable(event))) {
            return false;
        }
        startCellEditing(getGraph().getRealizer(node), nodeEditor);
        return true;
    }

    public boolean isNodeEditable(final LayoutNode node) {
        return getNodeCellEditor(node) != null;
    }

    public Object getUserObject(final LayoutNode node) {
        return this.userObjects == null ? null : this.userObjects.get(node);
    }

    public void setUserObject(final LayoutNode node, final Object userObject) {
        if (this.userObjects != null) {
            this.userObjects.set(node, userObject);
        }
    }

    /** A double click starts editing. */
    protected boolean shouldStartCellEditing(final MouseEvent e) {
        return e.getID() == MouseEvent.MOUSE_CLICKED && e.getClickCount() == 2;
    }

    public NodeCellEditor getNodeCellEditor(final LayoutNode node) {
        final Object provided = this.editorProvider == null ? null : this.editorProvider.get(node);
        return provided instanceof NodeCellEditor ? (NodeCellEditor) provided : null;
    }

    public boolean isCellEditing() {
        return this.editor != null;
    }

    public void startCellEditing(final Diagram realizer, final NodeCellEditor nodeEditor) {
        if (isCellEditing() && !stopCellEditing()) {
            cancelCellEditing();
        }
        this.editor = nodeEditor;
        this.edited = realizer;
        nodeEditor.addCellEditorListener(this.listener);
        installEditor(nodeEditor.getNodeCellEditorComponent(this.view, realizer, getUserObject(realizer.getNode()),
                realizer.isSelected()), realizer);
        setEditing(true);
    }

    public NodeCellEditor getEditor() {
        return this.editor;
    }

    public LayoutNode getEditingNode() {
        return this.edited == null ? null : this.edited.getNode();
    }

    public void cancelCellEditing() {
        if (this.editor != null) {
            this.editor.cancelCellEditing();
        }
    }

    public boolean stopCellEditing() {
        return this.editor == null || this.editor.stopCellEditing();
    }

    protected void cellEditingCanceled() {
        finish();
    }

    /** The editor's value becomes the edited node's user object. */
    protected void cellEditingStopped() {
        if (this.editor != null && this.edited != null) {
            setUserObject(this.edited.getNode(), this.editor.getCellEditorValue());
        }
        finish();
    }

    private void finish() {
        if (this.editor == null) {
            return;
        }
        this.editor.removeCellEditorListener(this.listener);
        removeEditor();
        this.editor = null;
        this.edited = null;
        setEditing(false);
        reactivateParent();
    }

    public void cancelEditing() {
        cancelCellEditing();
    }

    /** Lays the editor component over the node, in view coordinates. */
    protected void installEditor(final JComponent component, final Diagram realizer) {
        this.editorComponent = component;
        final double zoom = this.view.getZoom();
        component.setBounds(this.view.toViewX(realizer.getX()), this.view.toViewY(realizer.getY()),
                (int) Math.ceil(realizer.getWidth() * zoom), (int) Math.ceil(realizer.getHeight() * zoom));
        this.view.getCanvasComponent().add(component);
        component.requestFocusInWindow();
        this.view.repaint();
    }

    protected void removeEditor() {
        if (this.editorComponent != null && this.editorComponent.getParent() != null) {
            this.editorComponent.getParent().remove(this.editorComponent);
            this.view.repaint();
        }
        this.editorComponent = null;
    }

    public void mouseClicked(final MouseEvent e) {
        if (!isCellEditing() && this.view != null && shouldStartCellEditing(e)) {
            final EditRequest hit = getHitInfo(e);
            if (hit.getNode() != null) {
                editNode(hit.getNode(), e);
            }
        }
    }
}
