package diagram.view;

import app.geom.hull.Constraint;
import app.geom.hull.DoublePoint;
import app.geom.hull.Rect;
import app.layout.extras.LabelModel;
import app.reflect.LayoutNodeList;
import java.awt.Color;

/**
 * The state of a label drag in a view: the label moved (a node label, {@link EditableLabel}, or an edge label,
 * {@link LabelBinding}), the candidate boxes it may take (the focus set), and how a candidate's parameter places
 * the label's box on its edge or node. A drag snaps when the holder has snapping on ({@link #hasHandle()}).
 */
public class GraphHolder {
    private static final Color HIGHLIGHT = new Color(255, 120, 0);

    /** Places an edge label's box for a model parameter. */
    public interface EdgeLabelShaper {
        Constraint shape(Constraint box, BaseShape edge, double anchorX, double anchorY, Object parameter);
    }

    /** Places a node label's box for a model parameter. */
    public interface NodeLabelShaper {
        Constraint shape(Rect box, Diagram node, Object parameter);
    }

    private final Canvas view;
    /** The label being moved. */
    Object target;
    /** The style of the snapping's lines. */
    Object style;
    /**
     * Snapping is on until setSnapping(false); hasHandle reports this flag.
     */
    private boolean snapping = true;
    private LayoutNodeList focusSet;
    /**
     * Starts with a default policy, so edge labels can be shaped before setEdgeModel; the node
     * model stays null until it is set.
     */
    private EdgePolicy edgeModel = new EdgePolicy();
    private LabelModel nodeModel;

    /**
     * A parameter that is not a PortParams leaves the box where it is, as a new Constraint.
     */
    private final EdgeLabelShaper labelShaper = (box, edge, ax, ay, p) -> p instanceof PortParams
            ? this.edgeModel.adjust(box, edge, box.getWidth(), box.getHeight(), (PortParams) p)
            : new Constraint(box);

    /**
     * Without a parameter, a node model or a node, the box is kept unchanged.
     */
    private final NodeLabelShaper edgeShaper = (box, node, p) -> p != null && this.nodeModel != null && node != null
            ? this.nodeModel.createParameter(new DoublePoint(box.getWidth(), box.getHeight()), node, p)
            : new Constraint(box);

    public GraphHolder(final Canvas view) {
        this.view = view;
    }

    public Canvas getView() {
        return this.view;
    }

    /** Starts dragging the label with the candidates it may snap to. */
    public void setTarget(final Object label, final LayoutNodeList candidates) {
        this.target = label;
        this.focusSet = candidates;
    }

    public void setStyle(final Object style) {
        this.style = style;
    }

    public void setEdgeModel(final EdgePolicy model) {
        this.edgeModel = model;
    }

    public void setNodeModel(final LabelModel model) {
        this.nodeModel = model;
    }

    public boolean hasHandle() {
        return this.snapping;
    }

    public void setSnapping(final boolean b) {
        this.snapping = b;
    }

    public ResizeHandle createHandle() {
        return new ResizeHandle(this.view);
    }

    static LayoutNodeList getFocusSet(final GraphHolder h) {
        return h.focusSet;
    }

    static EditableLabel getEditableLabel(final GraphHolder h) {
        // Fails with ClassCastException unless the target is a node label.
        return (EditableLabel) h.target;
    }

    static LabelBinding getLabelBinding(final GraphHolder h) {
        // Fails with ClassCastException unless the target is an edge label.
        return (LabelBinding) h.target;
    }

    static Color highlightColor() {
        return HIGHLIGHT;
    }

    static EdgeLabelShaper getLabelShaper(final GraphHolder h) {
        return h.labelShaper;
    }

    static NodeLabelShaper getEdgeShaper(final GraphHolder h) {
        return h.edgeShaper;
    }
}
