// Stand-in for the graph library's absent core: a label (text, box, placement state, selection) of a node or an edge
package diagram.view;

import app.geom.hull.Constraint;
import app.geom.hull.Point2;
import app.geom.hull.Rect;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The state every label keeps in plain fields: its text, its box (location relative to the owner and size), the
 * placement fields that the node and edge labels compute, its configuration and its flags. Painting draws the text
 * at the box where it stands in the graph (its bounds rectangle).
 */
public class ClassLookup {
    protected String text = "";
    protected byte labelType = 127;
    protected byte positionCode;
    protected byte position;
    protected int stateKind;
    protected double anchorFactor, rotation;
    protected boolean needsLayout = true;
    protected double x, y, width, height;
    /** The text box relative to the label's anchor, with the scale that places it. */
    protected final Geometry geometry = new Geometry();
    ComponentRegistry configuration;
    private Object value;
    private boolean selected, visible = true, dirty = true;
    private Color textColor = Color.BLACK;

    /** Offset, size and anchor scale of a label's text box. */
    public static final class Geometry {
        double x, y, width, height, scale = 0.5;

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

        public double getScale() {
            return this.scale;
        }
    }

    public String getText() {
        return this.text;
    }

    public void setText(final String text) {
        this.text = text == null ? "" : text;
        this.needsLayout = true;
        invalidateLabel();
    }

    public void apply(final String text) {
        setText(text);
    }

    public byte getLabelType() {
        return this.labelType;
    }

    public void setLabelType(final byte type) {
        this.labelType = type;
    }

    /** 1 for a node's label, 2 for an edge's. */
    public int getKind() {
        return this instanceof LabelBinding ? 2 : 1;
    }

    public void copyFrom(final ClassLookup other) {
        this.text = other.text;
        this.labelType = other.labelType;
        this.position = other.position;
        this.x = other.x;
        this.y = other.y;
        this.width = other.width;
        this.height = other.height;
        this.visible = other.visible;
        this.textColor = other.textColor;
        this.configuration = other.configuration;
    }

    // --- box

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

    public Point2 getLocation() {
        return new Point2(this.x, this.y);
    }

    public void setLocation(final double x, final double y) {
        this.x = x;
        this.y = y;
        this.geometry.x = x;
        this.geometry.y = y;
    }

    public void setSize(final double w, final double h) {
        this.width = w;
        this.height = h;
        this.geometry.width = w;
        this.geometry.height = h;
    }

    public boolean isFixedSize() {
        return false;
    }

    public Rect getRect() {
        return new Rect(this.x, this.y, this.width, this.height);
    }

    public Rect getBounds() {
        return getRect();
    }

    public Constraint getAnchorPoint() {
        return new Constraint(this.x, this.y + this.height, this.width, this.height);
    }

    public void setBoundsRect(final Constraint c) {
        setLocation(c.getAnchorX(), c.getAnchorY() - c.getHeight());
        setSize(c.getWidth(), c.getHeight());
    }

    /** The box moved by the owner's position. */
    public Constraint boundsAt(final double ownerX, final double ownerY) {
        return new Constraint(ownerX + this.x, ownerY + this.y + this.height, this.width, this.height);
    }

    public Constraint getBoundsRect() {
        return getAnchorPoint();
    }

    protected ClassLookup getBoundsHolder() {
        return this;
    }

    public boolean contains(final double px, final double py) {
        return new Rectangle2D.Double(this.x, this.y, this.width, this.height).contains(px, py);
    }

    // --- model value

    public Object getValue() {
        return this.value;
    }

    public void setValue(final Object value) {
        this.value = value;
    }

    // --- state

    public boolean isDirty() {
        return this.dirty;
    }

    public void invalidateLabel() {
        this.dirty = true;
    }

    public void refreshLabel() {
        this.dirty = false;
    }

    public void refresh() {
        refreshLabel();
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(final boolean b) {
        this.selected = b;
    }

    public boolean isVisible() {
        return this.visible;
    }

    // --- configuration

    ComponentRegistry getTypeTable() {
        return null;
    }

    protected ComponentRegistry defaultConfiguration() {
        return getTypeTable();
    }

    /** The configuration changed: the label is laid out again. */
    protected void configurationChanged() {
        this.needsLayout = true;
        invalidateLabel();
    }

    // --- painting

    public void paint(final Graphics2D g) {
        if (!this.visible || this.text.isEmpty()) {
            return;
        }
        final Constraint box = getBoundsRect();
        g.setColor(this.textColor);
        g.drawString(this.text, (float) box.getAnchorX(), (float) box.getAnchorY());
    }

    public void writeState(final ObjectOutputStream out) throws IOException {
        out.writeUTF(this.text);
        out.writeDouble(this.x);
        out.writeDouble(this.y);
        out.writeBoolean(this.visible);
    }

    public void readState(final ObjectInputStream in) throws IOException, ClassNotFoundException {
        this.text = in.readUTF();
        setLocation(in.readDouble(), in.readDouble());
        this.visible = in.readBoolean();
    }

    /** The label's box (turned when the label is). */
    public Constraint getConstraint() {
        return getBoundsRect();
    }

    // the look of a label as the graph API's label wrappers set it
    private Color backgroundColor;
    private java.awt.Font font;
    private byte horizontalTextPosition = 1;
    private byte verticalTextPosition = 1;
    private byte autoSizePolicy;
    private byte iconTextGap;
    private boolean underlinedTextEnabled;
    private javax.swing.Icon icon;
    private java.awt.Insets insets;

    public Color getBackgroundColor() { return this.backgroundColor; }
    public void setBackgroundColor(final Color c) { this.backgroundColor = c; }
    public Color getTextColor() { return this.textColor; }
    public void setTextColor(final Color c) { this.textColor = c; }
    public java.awt.Font getFont() { return this.font; }
    public void setFont(final java.awt.Font f) { this.font = f; }
    public byte getHorizontalTextPosition() { return this.horizontalTextPosition; }
    public void setHorizontalTextPosition(final byte p) { this.horizontalTextPosition = p; }
    public byte getVerticalTextPosition() { return this.verticalTextPosition; }
    public void setVerticalTextPosition(final byte p) { this.verticalTextPosition = p; }
    public byte getAutoSizePolicy() { return this.autoSizePolicy; }
    public void setAutoSizePolicy(final byte p) { this.autoSizePolicy = p; }
    public byte getIconTextGap() { return this.iconTextGap; }
    public void setIconTextGap(final byte gap) { this.iconTextGap = gap; }
    public boolean isUnderlinedTextEnabled() { return this.underlinedTextEnabled; }
    public void setUnderlinedTextEnabled(final boolean b) { this.underlinedTextEnabled = b; }
    public javax.swing.Icon getIcon() { return this.icon; }
    public void setIcon(final javax.swing.Icon icon) { this.icon = icon; }
    public java.awt.Insets getInsets() { return this.insets; }
    public void setInsets(final java.awt.Insets insets) { this.insets = insets; }
}
