package diagram.view;

import app.geom.hull.Point2;
import app.reflect.LayoutNode;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;

/**
 * Drag and drop of realizers onto views. A dropped node realizer becomes a new node with a copy of it, centred at
 * the drop point; a dropped edge realizer restyles the edge it lands on, or becomes the template of new edges when
 * it lands on a node. While a node is dragged, a copy of it can follow the pointer ({@code moveNodes}) and be
 * snapped ({@code groupNodes}).
 */
public class DragController {
    /**
     * One flavor shared by all controllers; a transferable that lacks it yields no data.
     */
    private static final DataFlavor FLAVOR = new DataFlavor(Object.class, "Graph realizer");

    boolean moveNodes;
    boolean groupNodes;
    /** The edge realizer being dragged and the view it was dragged to. */
    BaseShape dragShape;
    Canvas dragTarget;
    private BaseShape activeEdge;
    private Diagram draggedDiagram;
    private Canvas dropTarget;
    private boolean dropEnabled = true;
    private boolean enabled = true;
    private final TransferSource transfer = new DropAdapter(this);
    private final Bounds bounds = new Bounds();
    private final OrthogonalHandler editor = new OrthogonalHandler(null);

    public void setMoveNodes(final boolean b) {
        this.moveNodes = b;
    }

    public void setGroupNodes(final boolean b) {
        this.groupNodes = b;
    }

    /** Whether the node under the pointer is highlighted while an edge realizer is dragged. */
    public boolean isDropEnabled() {
        return this.dropEnabled;
    }

    public void setDropEnabled(final boolean b) {
        this.dropEnabled = b;
    }

    /** Whether the drop position is marked while a node is dragged. */
    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(final boolean b) {
        this.enabled = b;
    }

    /** The area drops are kept in, with the marker of the drop position. */
    public Bounds getBounds() {
        return this.bounds;
    }

    // --- the transfer

    public static DataFlavor getDataFlavor() {
        return FLAVOR;
    }

    static DataFlavor defaultFlavor() {
        return FLAVOR;
    }

    static boolean accept(final DropTargetDragEvent event, final DataFlavor flavor) {
        return event.isDataFlavorSupported(flavor);
    }

    static boolean accept(final DropTargetDropEvent event, final DataFlavor flavor) {
        return event.isDataFlavorSupported(flavor);
    }

    /** The realizer the transferable carries, or null. */
    Object extractData(final Transferable t) {
        // Null for a missing transferable, a foreign flavor or a failed read, so callers must
        // handle null.
        if (t == null || !t.isDataFlavorSupported(FLAVOR)) {
            return null;
        }
        try {
            return t.getTransferData(FLAVOR);
        } catch (final Exception e) {
            return null;
        }
    }

    static TransferSource dropHandler(final DragController c) {
        return c.transfer;
    }

    /**
     * Answers the same object as dropHandler.
     */
    static TransferSource getNodeFinder(final DragController c) {
        return c.transfer;
    }

    static OrthogonalHandler getEditor(final DragController c) {
        return c.editor;
    }

    // --- drag state

    static BaseShape getActiveEdge(final DragController c) {
        return c.activeEdge;
    }

    static void setActiveEdge(final DragController c, final BaseShape edge) {
        c.activeEdge = edge;
    }

    static Diagram draggedDiagram(final DragController c) {
        return c.draggedDiagram;
    }

    static void setDraggedDiagram(final DragController c, final Diagram d) {
        c.draggedDiagram = d;
    }

    static void setDropTarget(final DragController c, final Canvas view) {
        c.dropTarget = view;
    }

    /** Forgets the dragged realizers; the view, when given, is repainted. */
    void resetDrag(final Canvas view) {
        // Clears both the edge-drop state and the node-drag state; dropFinished and endDrag each
        // clear only one of these halves.
        this.dragShape = null;
        this.dragTarget = null;
        this.activeEdge = null;
        this.draggedDiagram = null;
        this.dropTarget = null;
        if (view != null) {
            view.updateView();
        }
    }

    // --- views

    MouseEventHandler handlerFor(final Canvas view) {
        return MouseEventHandler.findOwner(view.getGraph());
    }

    static EditRequest hitTest(final Canvas view, final double x, final double y) {
        return view.getHitInfo(x, y, -1, true);
    }

    static boolean isSnapActive(final Canvas view) {
        return view.isSnapEnabled();
    }

    /** Records the unsnapped drop point as the view's current point. */
    static void applySnap(final Canvas view, final Point2 p) {
        if (p != null) {
            // The view's current point takes p's coordinates; a null p leaves it as it was.
            view.getCurrentPoint().setLocation(p.getX(), p.getY());
        }
    }

    // --- drops

    /** Creates a node with a copy of the realizer, centred at (x, y). */
    public boolean dropNode(final Canvas view, final Diagram realizer, final double x, final double y) {
        if (realizer == null) {
            return false;
        }
        final Graph2 graph = view.getGraph();
        // The new node gets the copy, not the dragged realizer.
        final Diagram copy = realizer.copy();
        // The drop point becomes the centre of the new node, not its corner.
        copy.setCenter(x, y);
        final LayoutNode node = graph.createNode(copy);
        // Afterwards the new node is the only selected one.
        graph.unselectAll();
        graph.setSelected(node, true);
        return true;
    }

    /** The edge hit at (x, y) takes a copy of the realizer; on a node, the realizer becomes the template of new edges. */
    public boolean dropShape(final Canvas view, final BaseShape realizer, final double x, final double y) {
        if (realizer == null) {
            return false;
        }
        final Graph2 graph = view.getGraph();
        final EditRequest hit = hitTest(view, x, y);
        if (hit.isEdgeHit()) {
            final BaseShape old = graph.getRealizer(hit.getEdge());
            final BaseShape copy = realizer.copy();
            // The new realizer keeps the old one's ports, so the edge's ends stay where they were.
            copy.setSourcePort(old.getSourcePort());
            copy.setTargetPort(old.getTargetPort());
            graph.setRealizer(hit.getEdge(), copy);
            return true;
        }
        // The edge test comes first, so where an edge and a node overlap, the edge wins.
        if (hit.hasNode()) {
            // The template is a copy, while dragShape keeps the dragged realizer itself.
            graph.setDefaultRealizer(realizer.copy());
            this.dragShape = realizer;
            this.dragTarget = view;
            return true;
        }
        // A drop on empty space changes nothing.
        return false;
    }

    void dropFinished(final Canvas view) {
        this.dragShape = null;
        this.dragTarget = null;
        view.updateView();
    }

    void endDrag(final Canvas view) {
        this.draggedDiagram = null;
        this.dropTarget = null;
        view.updateView();
    }
}
