package diagram.view;

import app.reflect.GraphEvent;
import app.reflect.GraphListener;
import app.reflect.LayoutNode;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeListener;

/**
 * A mode that keeps a focused node and a selected label of the view's graph and paints them. A click focuses the
 * node under the pointer and selects the label hit there; the focus is dropped when the node leaves the graph.
 * Edges may start at any node of the graph ({@link #acceptSourceNode}).
 */
public class Diagram2 extends CanvasItem {
    private static final Color SELECTION_COLOR = new Color(0, 120, 215);
    private LayoutNode focused;
    private ClassLookup selected;
    private boolean selectionShown = true;
    private GraphListener listener;
    private Canvas watched;
    private final PropertyChangeListener graphWatcher = new PropertyWatcher(this);

    public void setActiveView(final Canvas v) {
        // The listener is removed from the old graph before the view changes, because afterwards
        // getGraph answers the new one.
        if (this.listener != null && getGraph() != null) {
            getGraph().removeGraphListener(this.listener);
            this.listener = null;
        }
        if (this.watched != null) {
            this.watched.removePropertyChangeListener("Graph2D", this.graphWatcher);
        }
        super.setActiveView(v);
        this.watched = v;
        if (v != null) {
            v.addPropertyChangeListener("Graph2D", this.graphWatcher);
        }
        updateGraph();
    }

    /** Registers the focus listener on the graph the view now shows. */
    void updateGraph() {
        final Graph2 g = getGraph();
        if (g == null) {
            return;
        }
        // At most one listener is created; while one exists, nothing is registered again.
        if (this.listener == null) {
            this.listener = new GraphListener() {
                public void onGraphEvent(final GraphEvent e) {
                    // Any graph event checks the focus. A node with no graph has left it, and the
                    // selected label is dropped with it.
                    if (Diagram2.this.focused != null && Diagram2.this.focused.getGraph() == null) {
                        Diagram2.this.focused = null;
                        Diagram2.this.selected = null;
                    }
                }
            };
            g.addGraphListener(this.listener);
        }
    }

    public Graph2 getGraph() {
        // Null while no view is set.
        return this.canvas != null ? this.canvas.getGraph() : null;
    }

    static GraphListener listenerOf(final Diagram2 d) {
        return d.listener;
    }

    static void setListener(final Diagram2 d, final GraphListener l) {
        d.listener = l;
    }

    static boolean isActive(final Diagram2 d) {
        return d.isActive();
    }

    static LayoutNode getFocusedItem(final Diagram2 d) {
        return d.focused;
    }

    static ClassLookup getSelectedItem(final Diagram2 d) {
        return d.selected;
    }

    public void setFocusedItem(final LayoutNode v) {
        this.focused = v;
    }

    public void setSelectedItem(final ClassLookup label) {
        this.selected = label;
    }

    public boolean isSelectionShown() {
        return this.selectionShown;
    }

    public void setSelectionShown(final boolean b) {
        this.selectionShown = b;
    }

    /** What lies at the world point (x, y). */
    public EditRequest itemAt(final double x, final double y) {
        // A view must be set before this is called.
        return this.canvas.getHitInfo(x, y, -1, true);
    }

    /** Whether an edge may start at the node; any node of the graph may. */
    public boolean acceptSourceNode(final LayoutNode node, final double x, final double y) {
        // Only nodes of the view's current graph are accepted; a null node or a missing graph
        // gives false.
        return node != null && getGraph() != null && node.getGraph() == getGraph();
    }

    public void mousePressedLeft(final double x, final double y) {
        final EditRequest hit = itemAt(x, y);
        // Focus and selection are both replaced on every click, with whatever the hit holds.
        this.focused = hit.getNode();
        // A hit label takes precedence; otherwise the label of the hit node is selected.
        this.selected = hit.isLabelHit() ? hit.getHitLabel() : hit.getNodeLabel();
        this.canvas.updateView();
    }

    public Rectangle2D getRealizerBounds(final Diagram realizer) {
        final Rectangle2D r = realizer.getBoundingBox();
        // Grown by 2 on each side, e.g. (10, 10, 20, 20) becomes (8, 8, 24, 24).
        return new Rectangle2D.Double(r.getX() - 2, r.getY() - 2, r.getWidth() + 4, r.getHeight() + 4);
    }

    public void paintSelection(final Graphics2D g, final Diagram realizer) {
        paintFrame(g, getRealizerBounds(realizer));
    }

    public void paintSelection(final Graphics2D g, final ClassLookup label) {
        paintFrame(g, new Rectangle2D.Double(label.getX(), label.getY(), label.getWidth(), label.getHeight()));
    }

    private static void paintFrame(final Graphics2D g, final Rectangle2D r) {
        final Color c = g.getColor();
        g.setColor(SELECTION_COLOR);
        // A dashed line, 3 units drawn and 3 units left out.
        g.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1f, new float[] {3f, 3f}, 0f));
        g.draw(r);
        g.setColor(c);
    }
}
