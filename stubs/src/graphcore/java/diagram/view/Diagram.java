// Stand-in for the graph library's absent core: the node realizer (a node's bounds, colours, labels and painting)
package diagram.view;

import app.geom.hull.Point2;
import app.layout.extras.LayoutBox;
import app.reflect.LayoutNode;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds a node's frame, colours, line style, labels and flags in plain fields and paints the frame as a rectangle.
 * The static flags are the library's switches; they are all off.
 */
public class Diagram implements LayoutBox, Drawable {
    public static boolean debugMode, guard, flag, loopGuard, loopFlag, CONTROL_FLAG, disabled, dnaFlag, FLOW_BIND, altFlow,
            retry, flowFlag, controlFlag, skipGuard;

    protected double x, y, width = 30, height = 30;
    private Color fillColor = new Color(255, 204, 0), fillColor2, lineColor = Color.BLACK, hoverColor;
    private LineStyle lineStyle;
    private boolean transparent, visible = true, selected, sloppy, dirty, active, highlighted;
    private final List labels = new ArrayList();
    private final List ports = new ArrayList();
    private LayoutNode node;
    private Object data, style, type = getClass(), key, userData;
    private GraphItem boundsHandle;

    public Diagram() {
    }

    public Diagram(final Diagram source) {
        if (source != null) {
            copyFrom(source);
        }
    }

    /** Takes the frame, colours, flags and label texts of the source. */
    public void copyFrom(final Diagram source) {
        this.x = source.x;
        this.y = source.y;
        this.width = source.width;
        this.height = source.height;
        this.fillColor = source.fillColor;
        this.fillColor2 = source.fillColor2;
        this.lineColor = source.lineColor;
        this.hoverColor = source.hoverColor;
        this.lineStyle = source.lineStyle;
        this.transparent = source.transparent;
        this.visible = source.visible;
        this.style = source.style;
        this.data = source.data;
        this.userData = source.userData;
        this.labels.clear();
        for (int i = 0; i < source.labels.size(); i++) {
            final EditableLabel label = new EditableLabel();
            label.copyFrom((EditableLabel) source.labels.get(i));
            addLabel(label);
        }
    }

    public Diagram createCopy(final Diagram source) {
        return new Diagram(source);
    }

    public Diagram createCopy() {
        return createCopy(this);
    }

    public Diagram copy() {
        return createCopy();
    }

    public Diagram duplicate() {
        return createCopy();
    }

    // --- the node and its graph

    public LayoutNode getNode() {
        return this.node;
    }

    public void setNode(final LayoutNode node) {
        this.node = node;
    }

    public LayoutNode getHitNode() {
        return this.node;
    }

    public LayoutNode getItemKey(final GraphItem port) {
        return this.node;
    }

    public void repaint() {
        this.dirty = true;
    }

    // --- frame

    public double getX() {
        return this.x;
    }

    public double getY() {
        return this.y;
    }

    public double getWidth() {
        return this.width;
    }

    public double getHeight() {
        return this.height;
    }

    public double getCenterX() {
        return this.x + this.width / 2;
    }

    public double getCenterY() {
        return this.y + this.height / 2;
    }

    /** The position along the horizontal axis, as an axis scale measures it. */
    public double getCoordinate() {
        return getCenterX();
    }

    public void setX(final double x) {
        this.x = x;
    }

    public void setY(final double y) {
        this.y = y;
    }

    public void setLocation(final double x, final double y) {
        this.x = x;
        this.y = y;
    }

    public void setCenter(final double cx, final double cy) {
        setLocation(cx - this.width / 2, cy - this.height / 2);
    }

    public void moveBy(final double dx, final double dy) {
        setLocation(this.x + dx, this.y + dy);
    }

    public void setSize(final double width, final double height) {
        this.width = width;
        this.height = height;
    }

    public void setWidth(final double width) {
        this.width = width;
    }

    public void setHeight(final double height) {
        this.height = height;
    }

    public void setFrame(final double x, final double y, final double width, final double height) {
        setLocation(x, y);
        setSize(width, height);
    }

    public void setFrame(final Rectangle2D r) {
        setFrame(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    public void setBounds(final Rectangle2D r) {
        setFrame(r);
    }

    public Rectangle2D.Double getFrame() {
        return new Rectangle2D.Double(this.x, this.y, this.width, this.height);
    }

    public Rectangle2D.Double getBoundingBox() {
        return getFrame();
    }

    public void getBoundsInto(final Rectangle2D.Double r) {
        r.setFrame(this.x, this.y, this.width, this.height);
    }

    public Rectangle getBounds() {
        return getFrame().getBounds();
    }

    public void getBounds(final Rectangle r) {
        r.setBounds(getBounds());
    }

    /** Adds the frame and the labels' boxes to r. */
    public void calcBounds(final Rectangle2D r) {
        unionBounds(r);
    }

    public void unionBounds(final Rectangle2D r) {
        if (r.getWidth() < 0 || r.getHeight() < 0) {
            r.setFrame(getFrame());
        } else {
            Rectangle2D.union(r, getFrame(), r);
        }
    }

    /** The origin of the node's ports: its centre. */
    public double getOffsetX() {
        return getCenterX();
    }

    public double getOffsetY() {
        return getCenterY();
    }

    public void setOffset(final double dx, final double dy) {
        setCenter(dx, dy);
    }

    public boolean contains(final double px, final double py) {
        return getFrame().contains(px, py);
    }

    public boolean containsPoint(final double px, final double py) {
        return contains(px, py);
    }

    public boolean isInside(final double px, final double py) {
        return contains(px, py);
    }

    public boolean intersects(final double rx, final double ry, final double rw, final double rh) {
        return getFrame().intersects(rx, ry, rw, rh);
    }

    public boolean intersects(final double rx, final double ry, final double rw, final double rh, final Point2D hit) {
        if (!intersects(rx, ry, rw, rh)) {
            return false;
        }
        if (hit != null) {
            hit.setLocation(getCenterX(), getCenterY());
        }
        return true;
    }

    /** Tests a box against the frame; the centre goes to hit. */
    public boolean hit(final double x0, final double y0, final double x1, final double y1, final Point2D hit) {
        return intersects(Math.min(x0, x1), Math.min(y0, y1), Math.abs(x1 - x0), Math.abs(y1 - y0), hit);
    }

    /**
     * Where the line from the inner point (ix, iy) to the outer point (ox, oy) leaves the frame; false when it does
     * not cross the border.
     */
    public boolean findIntersection(final double ix, final double iy, final double ox, final double oy, final Point2D result) {
        final boolean inside = contains(ix, iy);
        if (inside == contains(ox, oy)) {
            return false;
        }
        double ax = ix, ay = iy, bx = ox, by = oy;
        for (int i = 0; i < 48; i++) {
            final double mx = (ax + bx) / 2, my = (ay + by) / 2;
            if (contains(mx, my) == inside) {
                ax = mx;
                ay = my;
            } else {
                bx = mx;
                by = my;
            }
        }
        result.setLocation((ax + bx) / 2, (ay + by) / 2);
        return true;
    }

    public Point2 getCenter() {
        return new Point2(getCenterX(), getCenterY());
    }

    // --- colours and style

    public Color getFillColor() {
        return this.fillColor;
    }

    public void setFillColor(final Color c) {
        this.fillColor = c;
    }

    public Color getSecondaryColor() {
        return this.fillColor2;
    }

    public void setFillColor2(final Color c) {
        this.fillColor2 = c;
    }

    public Color getLineColor() {
        return this.lineColor;
    }

    public Color getOutlineColor() {
        return this.lineColor;
    }

    public void setLineColor(final Color c) {
        this.lineColor = c;
    }

    public Color getHoverColor() {
        return this.hoverColor;
    }

    public void setHoverColor(final Color c) {
        this.hoverColor = c;
    }

    public LineStyle getLineStyle() {
        return this.lineStyle;
    }

    public void setLineStyle(final LineStyle s) {
        this.lineStyle = s;
    }

    public Stroke getOutlineStroke() {
        return new BasicStroke(1f);
    }

    public boolean isTransparent() {
        return this.transparent;
    }

    public Object getStyle() {
        return this.style;
    }

    public void setStyle(final Object style) {
        this.style = style;
    }

    public Object getType() {
        return this.type;
    }

    public Object getKey() {
        return this.key != null ? this.key : this.node;
    }

    public Object getData() {
        return this.data;
    }

    public void setData(final Object data) {
        this.data = data;
    }

    public void setUserData(final Object userData) {
        this.userData = userData;
    }

    // --- flags

    public boolean isVisible() {
        return this.visible;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(final boolean b) {
        this.selected = b;
    }

    public boolean isSloppy() {
        return this.sloppy;
    }

    public void setSloppy(final boolean b) {
        this.sloppy = b;
    }

    public void setDirty(final boolean b) {
        this.dirty = b;
    }

    public boolean isActive() {
        return this.active;
    }

    public void setActive(final boolean b) {
        this.active = b;
    }

    public void setHighlighted(final boolean b) {
        this.highlighted = b;
    }

    // --- labels

    public int labelCount() {
        return this.labels.size();
    }

    public int getLabelCount() {
        return labelCount();
    }

    public EditableLabel getLabel(final int i) {
        return (EditableLabel) this.labels.get(i);
    }

    public EditableLabel getLabel() {
        if (this.labels.isEmpty()) {
            addLabel(new EditableLabel());
        }
        return getLabel(0);
    }

    public void addLabel(final EditableLabel label) {
        this.labels.add(label);
        label.setHost(this);
    }

    public void removeLabel(final EditableLabel label) {
        if (this.labels.remove(label)) {
            label.setHost(null);
        }
    }

    public String getLabelText() {
        return this.labels.isEmpty() ? "" : getLabel(0).getText();
    }

    public void setLabelText(final String text) {
        getLabel().setText(text);
    }

    /** A label changed: the node is painted again. */
    public void updateLabel(final EditableLabel label) {
        repaint();
    }

    // --- ports

    public int getHandleCount() {
        return this.ports.size();
    }

    /** The node's ports (GraphItems). */
    public Iterator handleKeys() {
        return this.ports.iterator();
    }

    public void addPort(final GraphItem port) {
        this.ports.add(port);
    }

    public GraphItem getBoundsHandle() {
        return this.boundsHandle;
    }

    // --- painting

    public void paint(final Graphics2D g) {
        if (!this.visible) {
            return;
        }
        paintNode(g);
        if (this.selected) {
            paintSelection(g);
        }
        paintLabels(g);
    }

    protected void paintNode(final Graphics2D g) {
        paintContent(g);
    }

    public void paintContent(final Graphics2D g) {
        final Rectangle2D frame = getFrame();
        if (!this.transparent && this.fillColor != null) {
            g.setColor(this.fillColor);
            g.fill(frame);
        }
        if (this.lineColor != null) {
            g.setColor(this.lineColor);
            g.setStroke(getOutlineStroke());
            g.draw(frame);
        }
    }

    public void paintSloppy(final Graphics2D g) {
        if (this.visible && this.fillColor != null) {
            g.setColor(this.fillColor);
            g.fill(getFrame());
        }
    }

    public void paintSelection(final Graphics2D g) {
        g.setColor(Color.DARK_GRAY);
        g.draw(new Rectangle2D.Double(this.x - 2, this.y - 2, this.width + 4, this.height + 4));
    }

    public void paintLabels(final Graphics2D g) {
        for (int i = 0; i < this.labels.size(); i++) {
            getLabel(i).paint(g);
        }
    }

    public static boolean isSelected(final Diagram node, final Graphics2D g) {
        return node.isSelected();
    }

    public static boolean isDetailVisible(final Graphics2D g, final boolean sloppy) {
        return !sloppy;
    }

    public static boolean isOutlineVisible(final Graphics2D g, final boolean sloppy) {
        return true;
    }

    // --- serialization of the state

    public void writeState(final ObjectOutputStream out) throws IOException {
        out.writeDouble(this.x);
        out.writeDouble(this.y);
        out.writeDouble(this.width);
        out.writeDouble(this.height);
        out.writeObject(this.fillColor);
        out.writeObject(this.lineColor);
        out.writeBoolean(this.transparent);
        out.writeBoolean(this.visible);
        out.writeInt(labelCount());
        for (int i = 0; i < labelCount(); i++) {
            out.writeUTF(getLabel(i).getClass().getName());
            getLabel(i).writeState(out);
        }
    }

    public void readState(final ObjectInputStream in) throws IOException, ClassNotFoundException {
        setFrame(in.readDouble(), in.readDouble(), in.readDouble(), in.readDouble());
        this.fillColor = (Color) in.readObject();
        this.lineColor = (Color) in.readObject();
        this.transparent = in.readBoolean();
        this.visible = in.readBoolean();
        while (labelCount() > 0) {
            removeLabel(getLabel(0));
        }
        for (int i = in.readInt(); i > 0; i--) {
            final EditableLabel label = (EditableLabel) newLabel(in.readUTF());
            label.readState(in);
            addLabel(label);
        }
    }

    /** A label of the class a realizer's state names. */
    static Object newLabel(final String className) throws IOException, ClassNotFoundException {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException ex) {
            throw ex;
        } catch (ReflectiveOperationException ex) {
            throw new IOException("Cannot create label " + className + ": " + ex, ex);
        }
    }

    private RenderStyles lineType = RenderStyles.DEFAULT_STROKE;

    /** The stroke of the outline: width and dash style. */
    public void setLineType(final RenderStyles lineType) {
        this.lineType = lineType;
    }

    // --- names the group and selection helpers use

    private app.graph.grouping.GroupNodeDelegate groupDelegate;
    private SizeProvider sizeProvider;
    private byte selectionState;

    /** The group behaviour of a group node's realizer; null for other nodes. */
    public app.graph.grouping.GroupNodeDelegate getGroupDelegate() {
        return this.groupDelegate;
    }

    /** The node's size limits; null when it has none. */
    public SizeProvider getSizeProvider() {
        return this.sizeProvider;
    }

    /** 0: not selected; other values mark the selection's kind. */
    public void setSelectionState(final byte state) {
        this.selectionState = state;
        setSelected(state != 0);
    }

    public Color getColor() {
        return getFillColor();
    }

    public void addBounds(final Rectangle2D r) {
        unionBounds(r);
    }

    public RenderStyles getLineType() {
        return this.lineType;
    }

    // members the graph API's node realizer wrapper calls: the bounds union and the eight resize hot spots
    public void calcUnionRect(final java.awt.geom.Rectangle2D r) {
        final java.awt.geom.Rectangle2D.Double b = new java.awt.geom.Rectangle2D.Double(getX(), getY(), getWidth(), getHeight());
        if (r.isEmpty()) {
            r.setRect(b);
        } else {
            r.add(b);
        }
    }

    public void paintHotSpots(final Graphics2D g) {
        for (int i = 1; i <= 8; i++) {
            final double[] p = hotSpot(i);
            g.fillRect((int) p[0] - 2, (int) p[1] - 2, 5, 5);
        }
    }

    /** The hot spot at the point (1..8 clockwise from the upper left corner), or 0. */
    public byte hotSpotHit(final double x, final double y) {
        for (int i = 1; i <= 8; i++) {
            final double[] p = hotSpot(i);
            if (Math.abs(p[0] - x) <= 3 && Math.abs(p[1] - y) <= 3) {
                return (byte) i;
            }
        }
        return 0;
    }

    private double[] hotSpot(final int i) {
        final double[] xs = {0, 0, 0.5, 1, 1, 1, 0.5, 0, 0};
        final double[] ys = {0, 0, 0, 0, 0.5, 1, 1, 1, 0.5};
        return new double[] {getX() + xs[i] * getWidth(), getY() + ys[i] * getHeight()};
    }

  // members the graph API wrapper NodeRealizerImpl calls
  private String labelText;


}
