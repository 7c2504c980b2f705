// Stand-in for the graph library's absent core: a node port (a point on a node where edges can end)
package diagram.view;

import app.geom.hull.DoublePoint;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A port of a node realizer: its location parameter (relative to the node's centre), its size, configuration and
 * selection. Edge realizers are bound to ports at either end through the static maps.
 */
public class GraphItem {
    /** Cached classes of the port configuration parts, loaded on first use. */
    public static Class nodePainterClass, portPainterClass, portLabelModelClass, portStyleClass, portLocatorClass,
            portHighlightClass, regionPainterClass;

    private static final Map SOURCE_PORTS = new WeakHashMap();
    private static final Map TARGET_PORTS = new WeakHashMap();

    private Diagram owner;
    private HandleFactory link;
    private double dx, dy, width = 6, height = 6;
    private boolean selected;
    /** The configuration the port is painted and hit-tested with. */
    Object config;

    public GraphItem() {
    }

    public GraphItem(final Diagram owner) {
        this.owner = owner;
        if (owner != null) {
            owner.addPort(this);
        }
    }

    public Diagram getOwner() {
        return this.owner;
    }

    public Diagram getRealizer() {
        return this.owner;
    }

    public Diagram getDiagram() {
        return this.owner;
    }

    /** The location parameter. */
    public HandleFactory getLink() {
        return this.link;
    }

    public HandleFactory getParameter() {
        return this.link;
    }

    public void setLink(final HandleFactory link) {
        this.link = link;
    }

    /** Sets the port's box in world coordinates; the offset is kept relative to the owner's centre. */
    public void setBounds(final double x, final double y, final double w, final double h) {
        this.width = w;
        this.height = h;
        if (this.owner != null) {
            this.dx = x + w / 2 - this.owner.getCenterX();
            this.dy = y + h / 2 - this.owner.getCenterY();
        }
    }

    public Rectangle2D getBounds() {
        final double cx = (this.owner != null ? this.owner.getCenterX() : 0) + this.dx;
        final double cy = (this.owner != null ? this.owner.getCenterY() : 0) + this.dy;
        return new Rectangle2D.Double(cx - this.width / 2, cy - this.height / 2, this.width, this.height);
    }

    public boolean contains(final double x, final double y) {
        return getBounds().contains(x, y);
    }

    public void setSelected(final boolean b) {
        this.selected = b;
    }

    /** A selected port is active. */
    public boolean isActive() {
        return this.selected;
    }

    public static boolean isPaintable(final GraphItem port, final Graphics2D g) {
        return port.owner == null || port.owner.isVisible();
    }

    public static DoublePoint getSize(final GraphItem port) {
        return new DoublePoint(port.width, port.height);
    }

    public static Class classFor(final String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // --- ports bound to edge ends

    public static GraphItem getSource(final BaseShape edge) {
        return (GraphItem) SOURCE_PORTS.get(edge);
    }

    public static GraphItem getTarget(final BaseShape edge) {
        return (GraphItem) TARGET_PORTS.get(edge);
    }

    public static void setSource(final GraphItem port, final BaseShape edge) {
        bind(SOURCE_PORTS, port, edge);
    }

    public static void setTarget(final GraphItem port, final BaseShape edge) {
        bind(TARGET_PORTS, port, edge);
    }

    private static void bind(final Map ends, final GraphItem port, final BaseShape edge) {
        if (port == null) {
            ends.remove(edge);
        } else {
            ends.put(edge, port);
        }
    }

    /** The port the edge's source end is bound to; an unbound end gets a port at its source node's centre. */
    public static GraphItem forSource(final BaseShape edge) {
        GraphItem p = getSource(edge);
        if (p == null) {
            p = new GraphItem(edge.getSourceNode());
            setSource(p, edge);
        }
        return p;
    }

    public static GraphItem forTarget(final BaseShape edge) {
        GraphItem p = getTarget(edge);
        if (p == null) {
            p = new GraphItem(edge.getTargetNode());
            setTarget(p, edge);
        }
        return p;
    }

    public static GraphItem firstHandle(final BaseShape edge) {
        return getSource(edge);
    }

    public static GraphItem lastHandle(final BaseShape edge) {
        return getTarget(edge);
    }
}
