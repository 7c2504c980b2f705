/*
 * Turns right-button presses into context menus. mousePressed converts the event position with
 * toWorldX/toWorldY and calls showContextMenu. That method picks the items under the point,
 * classifies the hit with hitKind, and builds a menu through getPopup from one of the overridable
 * getXxxPopup hooks. Unless selectOnPopup is off, applySelection selects the hit item before the
 * menu is shown. The pressed and pendingAction fields are shared with other classes through static
 * accessors, and mouseReleased hands control back with reactivateParent while an action is
 * pending.
 */
package diagram.view;

import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import app.reflect.EdgeCursor;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;

/**
 * Pointer input mode. Converts raw mouse gestures into selection state and
 * context-menu callbacks. Subclasses override the {@code getXxxPopup} hooks
 * to plug domain-specific menu items in.
 *
 */
public abstract class SelectionMouseHandler extends CanvasItem {
    /**
     * When true, showContextMenu applies the hit's selection before it shows the menu.
     */
    private boolean selectOnPopup = true;
    /**
     * Set on press and cleared on release; other classes read it through isPressed.
     */
    private boolean pressed;
    /**
     * Set from outside through setPendingAction. A non-null value makes mouseReleased call
     * reactivateParent.
     */
    private Runnable pendingAction;
    /**
     * Changes canSelectNode's rule: when selectable, a node hit counts while at most one node is
     * selected; otherwise it counts only when none is.
     */
    private boolean selectable = true;
    /**
     * hitKind returns these codes, and applySelection and getPopup switch on them.
     */
    public static final int HIT_NODE = 0;
    public static final int HIT_BEND = 1;
    public static final int HIT_EDGE_LABEL = 2;
    public static final int HIT_EDGE = 3;
    public static final int HIT_NODE_LABEL = 4;
    public static final int HIT_PAPER = 5;
    public static final int HIT_SELECTION = 6;
    public static final int HIT_NONE = 7;
    public static final int HIT_NODE_PORT = 8;

    public SelectionMouseHandler() {
    }

    public SelectionMouseHandler(ViewContainer ctx) {
        super(ctx);
    }

    public void mousePressed(MouseEvent e) {
        pressed = true;
        // Either the platform popup trigger or any right-button press opens the menu. The event is
        // stored in lastPressEvent before the menu is built.
        if (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e)) {
            lastPressEvent = e;
            showContextMenu(this.toWorldX(e.getX()), this.toWorldY(e.getY()));
        }
    }

    public void reactivateParent() {
        super.reactivateParent();
    }

    public void mouseReleased(MouseEvent e) {
        pressed = false;
        if (pendingAction != null) {
            this.reactivateParent();
        }
    }


    /**
     * Tests run in a fixed order and the first match wins. For example, right-clicking one of
     * three selected nodes with no bend, label, edge or port under it fails canSelectNode (more
     * than one node is selected) and ends as HIT_SELECTION. hasSingleSelect negates
     * hasMultiSelect, so HIT_NONE comes only if isMultiSelect answers differently on two
     * consecutive calls.
     */
    protected int hitKind(EditRequest req, double xView, double yView) {
        if (this.canSelectNode(req, xView, yView)) {
            return HIT_NODE;
        } else if (this.hasBend(req, xView, yView)) {
            return HIT_BEND;
        } else if (this.hasEdgeLabel(req, xView, yView)) {
            return HIT_EDGE_LABEL;
        } else if (this.canSelectEdge(req, xView, yView)) {
            return HIT_EDGE;
        } else if (this.hasNodePort(req, xView, yView)) {
            return HIT_NODE_PORT;
        } else if (this.hasNodeLabel(req, xView, yView)) {
            return HIT_NODE_LABEL;
        } else if (this.hasMultiSelect(req, xView, yView)) {
            return HIT_PAPER;
        } else {
            return this.hasSingleSelect(req, xView, yView) ? HIT_SELECTION : HIT_NONE;
        }
    }

    /**
     * Every kind that names an item first clears the whole selection, so only that item stays
     * selected. HIT_PAPER only clears, and HIT_SELECTION and HIT_NONE leave the selection as it
     * is. Edge labels go through selectNodeLabel, so both label kinds end in setLabelSelected.
     */
    protected void applySelection(EditRequest req, double xView, double yView, int kind) {
        Graph2 g = this.getGraph();
        switch (kind) {
            case HIT_NODE:
                this.clearSelection(g);
                this.selectNode(g, req.getNode(), true);
                break;
            case HIT_BEND:
                this.clearSelection(g);
                this.selectBend(g, req.getBend(), true);
                break;
            case HIT_EDGE_LABEL:
                this.clearSelection(g);
                this.selectNodeLabel(g, req.getEdgeLabel(), true);
                break;
            case HIT_EDGE:
                this.clearSelection(g);
                this.selectEdge(g, req.getEdge(), true);
                break;
            case HIT_NODE_LABEL:
                this.clearSelection(g);
                this.selectNodeLabel(g, req.getNodeLabel(), true);
                break;
            case HIT_PAPER:
                this.clearSelection(g);
                break;
            case HIT_SELECTION:
                break;
            case HIT_NONE:
            default:
                break;
            // Listed after default but still reached through its own label. As the last case it
            // needs no break.
            case HIT_NODE_PORT:
                this.clearSelection(g);
                this.selectPort(g, req.getPort(), true);
        }

    }

    /**
     * Answers true when the graph has no selection, which makes hitKind return HIT_PAPER.
     * Subclasses can override this rule.
     */
    protected boolean isMultiSelect(Graph2 g) {
        return g.isSelectionEmpty();
    }

    protected void clearSelection(Graph2 g) {
        g.unselectAll();
    }

    /**
     * The port's own selection flag is set directly, without going through the graph.
     */
    protected void selectPort(Graph2 g, GraphItem port, boolean flag) {
        port.setSelected(flag);
    }

    protected void selectNode(Graph2 g, LayoutNode node, boolean flag) {
        g.setSelected(node, flag);
    }

    protected void selectNodeLabel(Graph2 g, ClassLookup label, boolean flag) {
        g.setLabelSelected(label, flag);
    }

    protected void selectEdge(Graph2 g, LayoutEdge edge, boolean flag) {
        g.setSelected(edge, flag);
    }

    protected void selectBend(Graph2 g, ControlPoint bend, boolean flag) {
        bend.setSelected(flag);
    }

    /**
     * A new PopupCloseListener is created for every request. Selection changes only after the menu
     * is known to have items. Views are updated before showPopup so the new selection is already
     * drawn when the menu appears.
     */
    protected void showContextMenu(double xView, double yView) {
        Graph2 g = this.getGraph();
        PopupCloseListener listener = new PopupCloseListener(this);
        EditRequest req = this.pickAt(xView, yView);
        int kind = this.hitKind(req, xView, yView);
        JPopupMenu mnu = this.getPopup(req, xView, yView, kind);
        // A null or empty menu hands control back with reactivateParent and, when Diagram.flowFlag
        // is false, returns without selecting or showing anything.
        if (mnu == null || mnu.getComponentCount() == 0) {
            this.reactivateParent();
            if (!Diagram.flowFlag) {
                return;
            }
        }

        mnu.addPopupMenuListener(listener);
        if (this.selectOnPopup) {
            this.applySelection(req, xView, yView, kind);
        }

        g.updateViews();
        this.showPopup(mnu, xView, yView);
    }

    /**
     * Passes each hook the item of the matching kind from req, or the point for paper and
     * selection. HIT_NONE and unknown codes give null, which showContextMenu handles like an empty
     * menu.
     */
    protected JPopupMenu getPopup(EditRequest req, double xView, double yView, int kind) {
        JPopupMenu popup = null;
        switch (kind) {
            case HIT_NODE:
                popup = this.getNodePopup(req.getNode());
                break;
            case HIT_BEND:
                popup = this.getBendPopup(req.getBend());
                break;
            case HIT_EDGE_LABEL:
                popup = this.getEdgeLabelPopup(req.getEdgeLabel());
                break;
            case HIT_EDGE:
                popup = this.getEdgePopup(req.getEdge());
                break;
            case HIT_NODE_LABEL:
                popup = this.getNodeLabelPopup(req.getNodeLabel());
                break;
            case HIT_PAPER:
                popup = this.getPaperPopup(xView, yView);
                break;
            case HIT_SELECTION:
                popup = this.getSelectionPopup(xView, yView);
                break;
            case HIT_NONE:
            default:
                popup = null;
                break;
            case HIT_NODE_PORT:
                popup = this.getNodePortPopup(req.getPort());
        }

        return popup;
    }

    protected void showPopup(JPopupMenu mnu, double xView, double yView) {
        // The menu is placed by the view at the coordinates passed to showContextMenu.
        this.view.showPopupMenu(mnu, xView, yView);
    }

    /**
     * The default hooks return empty menus, so unless a subclass adds items, showContextMenu shows
     * nothing for that kind.
     */
    public JPopupMenu getNodePopup(LayoutNode item) {
        return new JPopupMenu();
    }

    public JPopupMenu getBendPopup(ControlPoint bend) {
        return new JPopupMenu();
    }

    public JPopupMenu getEdgePopup(LayoutEdge item) {
        return new JPopupMenu();
    }

    public JPopupMenu getPaperPopup(double xView, double yView) {
        return new JPopupMenu();
    }

    public JPopupMenu getSelectionPopup(double xView, double yView) {
        return new JPopupMenu();
    }

    public JPopupMenu getEdgeLabelPopup(LabelBinding item) {
        return new JPopupMenu();
    }

    public JPopupMenu getNodePortPopup(GraphItem item) {
        return new JPopupMenu();
    }

    public JPopupMenu getNodeLabelPopup(EditableLabel item) {
        return new JPopupMenu();
    }

    public void setSelectOnPopup(boolean selectOnPopup) {
        this.selectOnPopup = selectOnPopup;
    }

    public boolean isSelectOnPopup() {
        return this.selectOnPopup;
    }


    /**
     * Example: with selectable on and one node already selected, a node hit counts; with two
     * selected it does not.
     */
    private boolean canSelectNode(EditRequest req, double xView, double yView) {
        NodeCursor nodes = this.getGraph().selectedNodes();
        LayoutNode hit = req.getNode();
        if (this.isSelectable()) {
            return hit != null && nodes.size() <= 1;
        } else {
            return hit != null && nodes.size() == 0;
        }
    }

    /**
     * The edge rule ignores selectable: an edge hit counts while at most one edge is selected.
     */
    private boolean canSelectEdge(EditRequest req, double xView, double yView) {
        EdgeCursor edges = this.getGraph().selectedEdges();
        return req.getEdge() != null && edges.size() <= 1;
    }

    private boolean hasBend(EditRequest req, double xView, double yView) {
        return req.getBend() != null;
    }

    private boolean hasNodePort(EditRequest req, double xView, double yView) {
        return req.getPort() != null;
    }

    private boolean hasNodeLabel(EditRequest req, double xView, double yView) {
        return req.getNodeLabel() != null;
    }

    private boolean hasEdgeLabel(EditRequest req, double xView, double yView) {
        return req.getEdgeLabel() != null;
    }

    private boolean hasMultiSelect(EditRequest req, double xView, double yView) {
        return this.isMultiSelect(this.getGraph());
    }

    private boolean hasSingleSelect(EditRequest req, double xView, double yView) {
        return !this.isMultiSelect(this.getGraph());
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public boolean isSelectable() {
        return this.selectable;
    }

    static Runnable setPendingAction(SelectionMouseHandler input, Runnable pendingAction) {
        // An assignment expression, so the stored value is also returned.
        return input.pendingAction = pendingAction;
    }

    static Runnable getPendingAction(SelectionMouseHandler input) {
        return input.pendingAction;
    }

    static boolean isPressed(SelectionMouseHandler input) {
        return input.pressed;
    }

}
