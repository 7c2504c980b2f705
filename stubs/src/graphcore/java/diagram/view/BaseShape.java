// Stand-in for the graph library's absent core: the edge realizer (an edge's bends, ports, arrows, labels and painting)
package diagram.view;

import app.geom.hull.Point2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNodeList;
import app.reflect.Link;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds an edge's bends (in order from source to target), its two ports, arrows, line colour and type, labels and
 * flags in plain fields. The path is the polyline through the ports' and bends' positions; nothing is routed.
 */
public class BaseShape {
    private static final Paint DEFAULT_PAINT = Color.BLACK;
    private static final Stroke DEFAULT_STROKE = new BasicStroke(1f);

    /** The bends, as ControlPoints; {@link #points} is the same list. */
    protected final PortLabelCollection graph = new PortLabelCollection();
    protected final PortLabelCollection points = graph;
    /** The path through ports and bends; {@link #layout} and {@link #router} refer to it after each update. */
    protected GeneralPath path = new GeneralPath();
    protected GeneralPath layout = path;
    protected GeneralPath router = path;

    private Locator sourcePort = new Locator(), targetPort = new Locator();
    private ArrowType sourceArrow = ArrowType.NONE, targetArrow = ArrowType.NONE;
    private Color lineColor = Color.BLACK;
    private RenderStyles lineType = RenderStyles.SOLID;
    private Object extraStyle, style, state;
    private Paint fillPaint;
    private Color outlineColor;
    private Stroke outlineStroke;
    private Color fillColor;
    private boolean selected, visible = true, changed, smoothed, dirty = true;
    private final List labels = new ArrayList();
    private LayoutEdge edge;
    private Graph2 owner;

    public BaseShape() {
        this.sourcePort.setOwner(this);
        this.targetPort.setOwner(this);
    }

    public BaseShape(final BaseShape source) {
        this();
        if (source != null) {
            copyFrom(source);
        }
    }

    /** Takes the bends, ports, arrows, colours and label texts of the source. */
    public void copyFrom(final BaseShape source) {
        clearBends();
        for (Link l = source.graph.firstLink(); l != null; l = l.getNext()) {
            final ControlPoint b = (ControlPoint) l.getValue();
            appendBend(b.getX(), b.getY());
        }
        setSourcePort(source.sourcePort.copy());
        setTargetPort(source.targetPort.copy());
        this.sourceArrow = source.sourceArrow;
        this.targetArrow = source.targetArrow;
        this.lineColor = source.lineColor;
        this.lineType = source.lineType;
        this.extraStyle = source.extraStyle;
        this.style = source.style;
        this.visible = source.visible;
        this.smoothed = source.smoothed;
        this.labels.clear();
        for (int i = 0; i < source.labels.size(); i++) {
            final LabelBinding label = new LabelBinding();
            label.copyFrom((LabelBinding) source.labels.get(i));
            this.labels.add(label);
        }
    }

    public BaseShape createCopy(final BaseShape source) {
        return new BaseShape(source);
    }

    public BaseShape createCopy() {
        return createCopy(this);
    }

    public BaseShape copy() {
        return createCopy();
    }

    // --- the edge and its graph

    public LayoutEdge getEdge() {
        return this.edge;
    }

    public LayoutEdge getLayoutEdge() {
        return this.edge;
    }

    public void setEdge(final LayoutEdge edge) {
        this.edge = edge;
    }

    void setOwner(final Graph2 owner) {
        this.owner = owner;
    }

    public Graph2 getGraph() {
        return this.owner;
    }

    /** True when the realizer is bound to an edge of a graph. */
    public boolean hasSecondary() {
        return this.owner != null && this.edge != null;
    }

    public Diagram getSourceNode() {
        return hasSecondary() ? this.owner.getRealizer(this.edge.source()) : null;
    }

    public Diagram getTargetNode() {
        return hasSecondary() ? this.owner.getRealizer(this.edge.target()) : null;
    }

    public Diagram getSourceRealizer() {
        return getSourceNode();
    }

    public Diagram getTargetRealizer() {
        return getTargetNode();
    }

    public Diagram sourceRealizer() {
        return getSourceNode();
    }

    public Diagram targetRealizer() {
        return getTargetNode();
    }

    public Diagram getSourceDiagram() {
        return getSourceNode();
    }

    public Diagram getTargetDiagram() {
        return getTargetNode();
    }

    public Diagram getDiagram() {
        return getSourceNode();
    }

    public Diagram getOtherDiagram() {
        return getTargetNode();
    }

    public Diagram getSource() {
        return getSourceNode();
    }

    public Diagram getTarget() {
        return getTargetNode();
    }

    // --- ports

    public Locator getSourcePort() {
        return this.sourcePort;
    }

    public Locator getTargetPort() {
        return this.targetPort;
    }

    public void setSourcePort(final Locator port) {
        this.sourcePort = port;
        port.setOwner(this);
        invalidate();
    }

    public void setTargetPort(final Locator port) {
        this.targetPort = port;
        port.setOwner(this);
        invalidate();
    }

    public Locator getPrimary() {
        return this.sourcePort;
    }

    public Locator getSourceLocator() {
        return this.sourcePort;
    }

    public Locator getTargetLocator() {
        return this.targetPort;
    }

    public Locator sourceLocator() {
        return this.sourcePort;
    }

    public Locator targetLocator() {
        return this.targetPort;
    }

    public Locator getSourceAxis() {
        return this.sourcePort;
    }

    public Locator getTargetAxis() {
        return this.targetPort;
    }

    public Locator getLocator() {
        return this.sourcePort;
    }

    public Locator getLastLocator() {
        return this.targetPort;
    }

    public Diagram getNode() {
        return getSourceNode();
    }

    public Diagram getLastNode() {
        return getTargetNode();
    }

    public int getPortCount() {
        return 2;
    }

    /** The source port's absolute position (the node's centre plus the port offset). */
    public Point2 getSourcePoint() {
        final Diagram n = getSourceNode();
        return n == null ? new Point2(this.sourcePort.getX(), this.sourcePort.getY())
                : new Point2(this.sourcePort.screenX(n), this.sourcePort.screenY(n));
    }

    public Point2 getTargetPoint() {
        final Diagram n = getTargetNode();
        return n == null ? new Point2(this.targetPort.getX(), this.targetPort.getY())
                : new Point2(this.targetPort.screenX(n), this.targetPort.screenY(n));
    }

    public Point2 getPrimaryPoint() {
        return getSourcePoint();
    }

    public Point2 getSecondaryPoint() {
        return getTargetPoint();
    }

    public Point2 getStartPoint() {
        return new Point2(this.sourcePort.getX(), this.sourcePort.getY());
    }

    public Point2 getEndPoint() {
        return new Point2(this.targetPort.getX(), this.targetPort.getY());
    }

    /** Sets the source port's offset from the node centre. */
    public void setSourcePoint(final Point2 offset) {
        this.sourcePort.setLocation(offset.getX(), offset.getY());
        invalidate();
    }

    public void setTargetPoint(final Point2 offset) {
        this.targetPort.setLocation(offset.getX(), offset.getY());
        invalidate();
    }

    public void setStartPoint(final Point2 offset) {
        setSourcePoint(offset);
    }

    public void setEndPoint(final Point2 offset) {
        setTargetPoint(offset);
    }

    public ControlPoint getSourceAnchor() {
        return getFirst();
    }

    public ControlPoint getTargetAnchor() {
        return getLast();
    }

    public Point2 getAnchor() {
        return getSourcePoint();
    }

    public double getAnchorX() {
        return getSourcePoint().getX();
    }

    public double getAnchorY() {
        return getSourcePoint().getY();
    }

    // --- the control points as a sequence (an edge layout)

    public int getCount() {
        return bendCount();
    }

    public Point2 getPoint(final int i) {
        return getBend(i).getLocation();
    }

    public void setPointAt(final int i, final double x, final double y) {
        getBend(i).setPosition(x, y);
    }

    public void moveBy(final double dx, final double dy) {
        for (Link l = this.graph.firstLink(); l != null; l = l.getNext()) {
            ((ControlPoint) l.getValue()).moveBy(dx, dy);
        }
    }

    public void reset() {
        clearBends();
    }

    /** The source port's offset. */
    public Point2 getBounds() {
        return getStartPoint();
    }

    /** The target port's offset. */
    public Point2 getOrigin() {
        return getEndPoint();
    }

    public void setAnchor(final Point2 offset) {
        setSourcePoint(offset);
    }

    public void setTarget(final Point2 offset) {
        setTargetPoint(offset);
    }

    // --- bends

    public int bendCount() {
        return this.graph.size();
    }

    public int getBendCount() {
        return bendCount();
    }

    public int pointCount() {
        return bendCount();
    }

    public int controlPointCount() {
        return bendCount();
    }

    public int getBendListSize() {
        return this.graph.size();
    }

    public int minBendCount() {
        return 0;
    }

    public int getFixedCount() {
        return 0;
    }

    public boolean hasBends() {
        return !this.graph.isEmpty();
    }

    public ControlPoint getBend(final int i) {
        return (ControlPoint) this.graph.get(i);
    }

    public ControlPoint controlPoint(final int i) {
        return getBend(i);
    }

    public ControlPoint getControlPoint(final int i) {
        return getBend(i);
    }

    public ControlPoint getFirst() {
        return this.graph.isEmpty() ? null : (ControlPoint) this.graph.first();
    }

    public ControlPoint getLast() {
        return this.graph.isEmpty() ? null : (ControlPoint) this.graph.last();
    }

    public ControlPoint lastBend() {
        return getLast();
    }

    public ControlPoint appendBend(final double x, final double y) {
        final ControlPoint b = new ControlPoint(this, x, y);
        this.graph.addLast(b);
        bendsChanged();
        return b;
    }

    public ControlPoint addBend(final double x, final double y) {
        return appendBend(x, y);
    }

    public ControlPoint addPoint(final double x, final double y) {
        return appendBend(x, y);
    }

    public ControlPoint createBend(final double x, final double y) {
        return appendBend(x, y);
    }

    /** Inserts a new bend after (direction 1) or before (any other value) the reference bend, at the end when it is null. */
    public ControlPoint insertBend(final double x, final double y, final ControlPoint reference, final int direction) {
        final ControlPoint b = new ControlPoint(this, x, y);
        insertBend(b, reference, direction);
        return b;
    }

    public ControlPoint insertAfter(final double x, final double y, final ControlPoint reference, final int direction) {
        return insertBend(x, y, reference, direction);
    }

    public ControlPoint insertBendAt(final double x, final double y, final ControlPoint reference, final int direction) {
        return insertBend(x, y, reference, direction);
    }

    public void insertBend(final ControlPoint bend, final ControlPoint reference, final int direction) {
        final Link at = reference == null ? null : this.graph.findCell(reference);
        if (at == null) {
            this.graph.addLast(bend);
        } else if (direction == 1) {
            this.graph.insertAfter(bend, at);
        } else {
            this.graph.insertBefore(bend, at);
        }
        bendsChanged();
    }

    public ControlPoint removeBend(final ControlPoint bend) {
        final Link at = this.graph.findCell(bend);
        if (at == null) {
            return null;
        }
        this.graph.unlink(at);
        bendsChanged();
        return bend;
    }

    public ControlPoint removePoint(final ControlPoint bend) {
        return removeBend(bend);
    }

    public void clearBends() {
        this.graph.clear();
        bendsChanged();
    }

    public void moveBend(final ControlPoint bend, final double x, final double y) {
        bend.setPosition(x, y);
    }

    public void bendsChanged() {
        invalidate();
    }

    public Supplier bends() {
        return new BendSupplier(this.graph);
    }

    public BendCursor newBendIterator() {
        return new BendSupplier(this.graph);
    }

    public BendCursor pointIterator() {
        return newBendIterator();
    }

    /** Sets the first bend's x and the second bend's y, making the first segment pair orthogonal. */
    public void setCorner(final double x, final double y) {
        if (bendCount() > 0) {
            getBend(0).setPosition(x, getBend(0).getY());
        }
        if (bendCount() > 1) {
            getBend(1).setPosition(getBend(1).getX(), y);
        }
    }

    // --- the path and its segments

    /** The polyline's corner points: source point, bends, target point. */
    private List corners() {
        final List c = new ArrayList();
        c.add(getSourcePoint());
        for (Link l = this.graph.firstLink(); l != null; l = l.getNext()) {
            c.add(((ControlPoint) l.getValue()).getLocation());
        }
        c.add(getTargetPoint());
        return c;
    }

    /** The bends by another name: a selected bend marks its segment. */
    public int getSegmentCount() {
        return bendCount();
    }

    public ControlPoint getSegment(final int i) {
        return getBend(i);
    }

    /** The index of the segment within 5 units of (x, y), or -1. */
    public int segmentIndexAt(final double x, final double y) {
        final List c = corners();
        for (int i = 0; i + 1 < c.size(); i++) {
            final Point2 a = (Point2) c.get(i), b = (Point2) c.get(i + 1);
            if (Line2D.ptSegDist(a.getX(), a.getY(), b.getX(), b.getY(), x, y) <= 5) {
                return i;
            }
        }
        return -1;
    }

    public int findSegment(final double x, final double y) {
        return segmentIndexAt(x, y);
    }

    public boolean hasPath() {
        return true;
    }

    public boolean isSmoothed() {
        return this.smoothed;
    }

    public GeneralPath getPath() {
        updatePath();
        return this.path;
    }

    public GeneralPath createPath() {
        return (GeneralPath) getPath().clone();
    }

    public void invalidate() {
        this.dirty = true;
    }

    public void invalidateShape() {
        invalidate();
    }

    public boolean needsRebuild() {
        return this.dirty;
    }

    public void rebuild() {
        updatePath();
    }

    public boolean isFullPath() {
        return true;
    }

    /** Rebuilds the polyline through the ports and bends. */
    public void updatePath() {
        final GeneralPath p = new GeneralPath();
        final List c = corners();
        for (int i = 0; i < c.size(); i++) {
            final Point2 q = (Point2) c.get(i);
            if (i == 0) {
                p.moveTo((float) q.getX(), (float) q.getY());
            } else {
                p.lineTo((float) q.getX(), (float) q.getY());
            }
        }
        this.path = p;
        this.layout = p;
        this.router = p;
        this.dirty = false;
    }

    public boolean contains(final double x, final double y) {
        return segmentIndexAt(x, y) >= 0;
    }

    public boolean intersects(final Rectangle2D r) {
        return getPath().intersects(r) || r.contains(getSourcePoint().getX(), getSourcePoint().getY());
    }

    public void calcBounds(final Rectangle2D r) {
        unionBounds(r);
    }

    public void addBounds(final Rectangle2D r) {
        unionBounds(r);
    }

    public void unionBounds(final Rectangle2D r) {
        final Rectangle2D b = getPath().getBounds2D();
        if (r.getWidth() < 0 || r.getHeight() < 0) {
            r.setFrame(b);
        } else {
            Rectangle2D.union(r, b, r);
        }
    }

    // --- arrows, colours, style

    public ArrowType getSourceArrow() {
        return this.sourceArrow;
    }

    public ArrowType getTargetArrow() {
        return this.targetArrow;
    }

    public void setSourceArrow(final ArrowType a) {
        this.sourceArrow = a;
    }

    public void setTargetArrow(final ArrowType a) {
        this.targetArrow = a;
    }

    public Color getLineColor() {
        return this.lineColor;
    }

    public void setLineColor(final Color c) {
        this.lineColor = c;
    }

    public RenderStyles getLineType() {
        return this.lineType;
    }

    public void setLineType(final RenderStyles t) {
        this.lineType = t;
    }

    public RenderStyles getLineStyle() {
        return this.lineType;
    }

    public Object getExtraStyle() {
        return this.extraStyle;
    }

    public void setExtraStyle(final Object s) {
        this.extraStyle = s;
    }

    public Object getStyle() {
        return this.style;
    }

    public void setStyle(final Object s) {
        this.style = s;
    }

    public Object getState() {
        return this.state;
    }

    public void setState(final Object s) {
        this.state = s;
    }

    public Paint getFillPaint() {
        return this.fillPaint;
    }

    public void setFillPaint(final Paint p) {
        this.fillPaint = p;
    }

    public Color getOutlineColor() {
        return this.outlineColor;
    }

    public void setOutlineColor(final Color c) {
        this.outlineColor = c;
    }

    public Stroke getOutlineStroke() {
        return this.outlineStroke;
    }

    public void setOutlineStroke(final Stroke s) {
        this.outlineStroke = s;
    }

    public Color getFillColor() {
        return this.fillColor;
    }

    public void setFillColor(final Color c) {
        this.fillColor = c;
    }

    public Paint getHighlightPaint() {
        return this.lineColor;
    }

    public Stroke getHighlightStroke() {
        return new BasicStroke(2f);
    }

    public static Paint getDefaultPaint() {
        return DEFAULT_PAINT;
    }

    public static Stroke getDefaultStroke() {
        return DEFAULT_STROKE;
    }

    // --- flags

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(final boolean b) {
        this.selected = b;
    }

    /** 0: not selected; other values mark the selection's kind. */
    public void setSelectionState(final byte state) {
        setSelected(state != 0);
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setVisible(final boolean b) {
        this.visible = b;
        this.flags = b ? this.flags | 1 : this.flags & ~1;
    }

    public void setChanged(final boolean b) {
        this.changed = b;
    }

    // --- labels

    public int labelCount() {
        return this.labels.size();
    }

    public LabelBinding getLabel(final int i) {
        return (LabelBinding) this.labels.get(i);
    }

    public void addLabel(final LabelBinding label) {
        this.labels.add(label);
        label.setOwner(this);
    }

    public void removeLabel(final int i) {
        this.labels.remove(i);
    }

    public List getLabels() {
        return new ArrayList(this.labels);
    }

    public void setLabels(final List labels) {
        this.labels.clear();
        this.labels.addAll(labels);
    }

    // --- painting

    public static boolean isPaintable(final BaseShape shape, final Graphics2D g) {
        return shape != null && shape.isVisible();
    }

    public void paint(final Graphics2D g) {
        if (!this.visible) {
            return;
        }
        g.setColor(this.lineColor != null ? this.lineColor : Color.BLACK);
        g.setStroke(this.lineType != null ? this.lineType : DEFAULT_STROKE);
        g.draw(getPath());
        paintHeads(g);
        paintLabels(g);
        if (this.selected) {
            paintBends(g);
        }
    }

    public void paintSloppy(final Graphics2D g) {
        if (this.visible) {
            g.setColor(this.lineColor != null ? this.lineColor : Color.BLACK);
            g.draw(getPath());
        }
    }

    public void paintLabels(final Graphics2D g) {
        for (int i = 0; i < this.labels.size(); i++) {
            getLabel(i).paint(g);
        }
    }

    /** Arrow heads are drawn by the arrow painters; the stand-in draws none. */
    public void paintHeads(final Graphics2D g) {
    }

    protected void paintBends(final Graphics2D g) {
        for (Link l = this.graph.firstLink(); l != null; l = l.getNext()) {
            final ControlPoint b = (ControlPoint) l.getValue();
            g.fill(new Rectangle2D.Double(b.getX() - 2, b.getY() - 2, 4, 4));
        }
    }

    protected void paintHighlightedBends(final Graphics2D g) {
        paintBends(g);
    }

    public void paintControls(final Graphics2D g) {
        paintBends(g);
    }

    /** Registers the path's bounds for hit tests. */
    public void addTo(final SpatialIndex index) {
        index.add(this, getPath().getBounds2D());
    }

    // --- serialization

    public void writeState(final ObjectOutputStream out) throws IOException {
        out.writeInt(bendCount());
        for (Link l = this.graph.firstLink(); l != null; l = l.getNext()) {
            final ControlPoint b = (ControlPoint) l.getValue();
            out.writeDouble(b.getX());
            out.writeDouble(b.getY());
        }
        this.sourcePort.writeState(out);
        this.targetPort.writeState(out);
        out.writeObject(this.lineColor);
        out.writeInt(this.labels.size());
        for (int i = 0; i < this.labels.size(); i++) {
            out.writeUTF(getLabel(i).getClass().getName());
            getLabel(i).writeState(out);
        }
    }

    public void readState(final ObjectInputStream in) throws IOException, ClassNotFoundException {
        clearBends();
        for (int i = in.readInt(); i > 0; i--) {
            appendBend(in.readDouble(), in.readDouble());
        }
        this.sourcePort.readState(in);
        this.targetPort.readState(in);
        this.lineColor = (Color) in.readObject();
        this.labels.clear();
        for (int i = in.readInt(); i > 0; i--) {
            final LabelBinding label = (LabelBinding) Diagram.newLabel(in.readUTF());
            label.readState(in);
            addLabel(label);
        }
    }

    /** Walks the bends of a list. */
    private static final class BendSupplier implements Supplier, BendCursor {
        private final LayoutNodeList list;
        private Link at;

        BendSupplier(final LayoutNodeList list) {
            this.list = list;
            this.at = list.firstLink();
        }

        public ControlPoint get() {
            return (ControlPoint) this.at.getValue();
        }

        public Object getCurrent() {
            return get();
        }

        public boolean hasCurrent() {
            return this.at != null;
        }

        public void stepForward() {
            this.at = this.at.getNext();
        }

        public void stepBack() {
            this.at = this.at.getPrev();
        }

        public void resetToStart() {
            this.at = this.list.firstLink();
        }

        public void resetToEnd() {
            this.at = this.list.lastLink();
        }

        public int count() {
            return this.list.size();
        }

        public int getCount() {
            return count();
        }

        public Object getValue() {
            return get();
        }

        public boolean hasNext() {
            return hasCurrent();
        }

        public void next() {
            stepForward();
        }

        public void previous() {
            stepBack();
        }

        public void rewind() {
            resetToStart();
        }

        public void toLast() {
            resetToEnd();
        }
    }

    // --- the hooks a configurable edge realizer overrides

    /** Bit 1: visible; bit 2: painted (cleared, the realizer is kept but not drawn). */
    protected int flags = 3;

    public void expandBounds(final Rectangle2D r) {
        unionBounds(r);
    }

    public boolean needsRefresh() {
        return needsRebuild();
    }

    public void refresh() {
        rebuild();
    }

    public static boolean isDetailed(final BaseShape shape, final Graphics2D g) {
        return Diagram.isDetailVisible(g, false);
    }

    /** The edge's line. */
    protected void paintBorder(final Graphics2D g) {
        g.setColor(this.lineColor != null ? this.lineColor : Color.BLACK);
        g.setStroke(this.lineType != null ? this.lineType : DEFAULT_STROKE);
        g.draw(getPath());
    }

    /** What lies over the line: the arrow heads. */
    protected void paintOverlay(final Graphics2D g) {
        paintHeads(g);
    }

    protected void paintLabel(final Graphics2D g) {
        paintLabels(g);
    }

    public void paintOutline(final Outline outline) {
        outline.append(getPath());
    }

    public boolean isHit(final double x, final double y) {
        return contains(x, y);
    }

    /** The index of the segment at (x, y); -1 when none is hit. */
    public int getHitPosition(final double x, final double y) {
        return segmentIndexAt(x, y);
    }

    /** Whether the path lies in the rectangle (wholly, or partly when {@code partly}). */
    public boolean isInside(final Rectangle2D r, final boolean partly) {
        return partly ? intersects(r) : r.contains(getPath().getBounds2D());
    }

    public ElementInfo getInfo() {
        return new ElementInfo(getClass().getSimpleName(), bendCount() + " bends");
    }

    public void writeData(final ObjectOutputStream out) throws IOException {
        writeState(out);
    }

    public void readData(final ObjectInputStream in) throws IOException, ClassNotFoundException {
        readState(in);
    }

    // --- names of the realizer subclasses

    /** The port at the source end. */
    public Locator getEndpoint() {
        return sourceLocator();
    }

    public Supplier pointSupplier() {
        return bends();
    }

    public void writeObject(final ObjectOutputStream out) throws IOException {
        writeState(out);
    }

    public void readObject(final ObjectInputStream in) throws IOException, ClassNotFoundException {
        readState(in);
    }

    /** Whether the point lies on the edge's path (within the hit distance). */
    public boolean hitTest(final double x, final double y) {
        return contains(x, y);
    }

    /** Grows the rectangle to take in the edge's path. */
    public void includeIn(final java.awt.Rectangle r) {
        final Rectangle2D box = getPath().getBounds2D();
        if (r.width < 0 || r.height < 0) {
            r.setRect(box.getBounds());
        } else {
            r.add(box);
        }
    }
}
