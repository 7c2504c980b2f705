/*
 * Drawable that highlights label layouts of the owner's focus set and, when active, the shape of
 * the owner's current target. Inactive, it draws every focus-set path with a thin stroke and the
 * focus path with a thick one; active, it draws the target's shape, an edge-label binding or an
 * editable label, as a thick closed polyline. The fullOverlay and highlighted flags switch from
 * the exact outline to its bounding box. The bounds used in inactive mode are computed once, at
 * construction.
 */
package diagram.view;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.Line2D;

import app.geom.hull.Constraint;
import app.geom.hull.Point2;
import app.geom.hull.Rect;
import app.reflect.Navigable;
import app.layout.extras.LabelLayoutBase;

class SelectionOverlay2 implements Drawable {
    private final GraphHolder owner;
    /**
     * When the target is an EditableLabel, draws the bounding box instead of the exact outline;
     * starts true.
     */
    private boolean fullOverlay;
    /**
     * The same switch for a LabelBinding target; starts false.
     */
    private boolean highlighted;
    /**
     * Path drawn with the thick stroke; it is skipped in the thin pass, compared by equals.
     */
    private LabelLayoutBase focus;
    /**
     * Chooses between selection painting and bounds and outline painting and bounds; defaults to
     * false.
     */
    private boolean active;
    /**
     * Width 3, also used as the margin added around the cached bounds.
     */
    private final BasicStroke thickStroke;
    private final BasicStroke thinStroke;
    /**
     * Passed unchanged to both shapers; null until setPayload is called.
     */
    private Object payload;
    private Rectangle cachedBounds;

    /**
     * Creates a new instance of SelectionOverlay2.
     */
    private SelectionOverlay2(GraphHolder owner) {
        this.owner = owner;
        thickStroke = new BasicStroke(3.0F, BasicStroke.CAP_SQUARE,
                BasicStroke.JOIN_MITER);
        thinStroke = new BasicStroke((float) 1, BasicStroke.CAP_SQUARE,
                BasicStroke.JOIN_MITER);
        this.fullOverlay = true;
        highlighted = false;
        // cachedBounds is computed only here, from the owner's focus set as it is at construction.
        updateBounds();
    }

    /**
     * Returns the bounds of the {@link Drawable}.
     * @return The bounds of the {@link Drawable}.
     */
    public Rectangle getBounds() {
        // Active bounds are rebuilt from the target shape on every call; a target of neither type
        // gives width and height -1, which java.awt.Rectangle treats as empty.
        if (isActive()) {
            if (owner.target instanceof EditableLabel) {
                EditableLabel label = GraphHolder.getEditableLabel(owner);
                Constraint region = transformNode(label);

                return toRect(region);
            } else if (owner.target instanceof LabelBinding) {
                LabelBinding labelBinding = GraphHolder.getLabelBinding(owner);
                Constraint region = transformEdge(labelBinding);

                return toRect(region);
            } else {
                return new Rectangle(0, 0, -1, -1); // empty bounds
            }
        }

        return cachedBounds;
    }

    /**
     * Floors the origin and rounds the size up; for example, x 2.7 and width 3.2 give x 2 and
     * width 4, spanning 2 to 6.
     */
    private Rectangle toRect(Constraint shape) {
        Rect bounds = shape.getBounds();

        return new Rectangle((int) Math.floor(bounds.getX()),
            (int) Math.floor(bounds.getY()), (int) Math.ceil(bounds.getWidth()),
            (int) Math.ceil(bounds.getHeight()));
    }

    /**
     * Renders the {@link Drawable}.
     * @param g {@link java.awt.Graphics2D} to render the {@link Drawable}
     *        onto.
     */
    public void paint(Graphics2D g) {
        if (isActive()) {
            paintSelection(g);
            if (!Diagram.FLOW_BIND) {
                return;
            }
        }

        paintOutline(g);
    }

    /**
     * Stroke and color are saved first and restored at the end, so the caller's Graphics2D
     * settings are unchanged.
     */
    private void paintOutline(Graphics2D g) {
        boolean flowBinding = Diagram.FLOW_BIND;
        Stroke graphStroke = g.getStroke();
        Color graphPaint = g.getColor();

        g.setColor(GraphHolder.highlightColor());

        Navigable it = null;
        
        if (GraphHolder.getFocusSet(owner) != null) {
            it = GraphHolder.getFocusSet(owner).navigable();
            while (it.isValid()) {
                LabelLayoutBase current = (LabelLayoutBase) it.current();

                if (flowBinding) {
                    break;
                }
                // The focus path is left out here so that it is drawn just once, with the thick
                // stroke, after the loop.
                if (!current.equals(focus)) {
                    paintPath(g, current, thinStroke);
                }
                it.moveNext();
            }
        }

        if (focus != null) {
            paintPath(g, focus, thickStroke);
        }

        g.setStroke(graphStroke);
        g.setColor(graphPaint);
    }

    /**
     * A null path draws nothing; the line object from Scratch.get() is reused for every segment.
     */
    private void paintPath(Graphics2D g, LabelLayoutBase path, Stroke stroke) {
        boolean flowBinding = Diagram.FLOW_BIND;
        if (path == null) {
            return;
        }

        g.setStroke(stroke);

        Scratch tmp = Scratch.get();
        Line2D.Double line = tmp.line;
        Point2[] vec;

        // Chooses the bounding box's four corners or the path's own outline vertices, depending on
        // the target type and its flag.
        if ((owner.target instanceof EditableLabel && isFullOverlay())
                || ((owner.target instanceof LabelBinding) &&
                isHighlighted())) {
            vec = Constraint.verticesOf(new Constraint(
                        path.getBounds()));
            if (flowBinding) {
                vec = Constraint.verticesOf(path.getOutline());
            }
        } else {
            vec = Constraint.verticesOf(path.getOutline());
        }

        // Draws a closed polygon by joining each vertex to the one before it, with vertex 0 joined
        // to the last; four vertices give segments 0-3, 1-0, 2-1 and 3-2.
        for (int index = 0; index < vec.length; index++) {
            int prev = (index == 0) ? (vec.length - 1) : (index - 1);
            Point2 p1 = vec[index];
            Point2 p2 = vec[prev];

            line.setLine(p1.getX(), p1.getY(), p2.getX(), p2.getY());
            g.draw(line);
            if (flowBinding) {
                break;
            }
        }
    }

    /**
     * A LabelBinding target is tested before an EditableLabel one.
     */
    private void paintSelection(Graphics2D g) {
        if (owner.target instanceof LabelBinding) {
            LabelBinding labelBinding = GraphHolder.getLabelBinding(owner);
            Constraint eb = transformEdge(labelBinding);

            drawPolyline(g, eb);
            if (!Diagram.FLOW_BIND) {
                return;
            }
        }

        if (owner.target instanceof EditableLabel) {
            EditableLabel label = GraphHolder.getEditableLabel(owner);
            Constraint nb = transformNode(label);

            drawPolyline(g, nb);
        }
    }

    /**
     * Places the label's bounds relative to the realizer's anchor point by way of the owner's
     * label shaper.
     */
    private Constraint transformEdge(LabelBinding binding) {
        BaseShape realizer = binding.getRealizer();

        Constraint eb = GraphHolder.getLabelShaper(owner)
                                       .shape(binding.getLabel()
                                               .getBoundsRect(), realizer,
                realizer.getAnchorX(), realizer.getAnchorY(), payload);

        return eb;
    }

    private Constraint transformNode(EditableLabel label) {
        return GraphHolder.getEdgeShaper(owner).shape(label.getBoundsRect()
                                                             .getBoundsRect(),
                label.getHost(), payload);
    }

    /**
     * Builds a new stroke with the same width and caps as thickStroke, and restores the caller's
     * color and stroke afterwards.
     */
    private void drawPolyline(Graphics2D g, Constraint shape) {
        boolean flowBinding = Diagram.FLOW_BIND;
        Color graphPaint = g.getColor();
        Stroke graphStroke = g.getStroke();

        g.setColor(GraphHolder.highlightColor());
        g.setStroke(new BasicStroke(3.0F, BasicStroke.CAP_SQUARE,
                BasicStroke.JOIN_MITER));

        Scratch tmp = Scratch.get();
        Line2D.Double line = tmp.line;
        Point2[] vec;

        if ((owner.target instanceof EditableLabel && isFullOverlay())
                || ((owner.target instanceof LabelBinding) &&
                isHighlighted())) {
            vec = Constraint.verticesOf(new Constraint(
                        shape.getBounds()));
            if (flowBinding) {
                vec = Constraint.verticesOf(shape);
            }
        } else {
            vec = Constraint.verticesOf(shape);
        }

        for (int index = 0; index < vec.length; index++) {
            int prev = (index == 0) ? (vec.length - 1) : (index - 1);
            Point2 p1 = vec[index];
            Point2 p2 = vec[prev];

            line.setLine(p1.getX(), p1.getY(), p2.getX(), p2.getY());
            g.draw(line);
            if (flowBinding) {
                break;
            }
        }

        g.setColor(graphPaint);
        g.setStroke(graphStroke);
    }

    private void setPayload(Object payload) {
        this.payload = payload;
    }

    private void setFocus(LabelLayoutBase target) {
        this.focus = target;
    }

    /**
     * With no focus set, or an empty one, the bounds are empty; otherwise they are the union of
     * all path bounds grown by the thick stroke width on each side. For example, (0,0,10,10) and
     * (20,5,5,5) span 0 to 25 by 0 to 10, giving (-3,-3,31,16).
     */
    private void updateBounds() {
        boolean flowBinding = Diagram.FLOW_BIND;
        if (GraphHolder.getFocusSet(owner) == null
                || GraphHolder.getFocusSet(owner).isEmpty()) {
            cachedBounds = new Rectangle(0, 0, -1, -1);

            if (!flowBinding) {
                return;
            }
        }

        double minx = Double.MAX_VALUE;
        double miny = Double.MAX_VALUE;
        double maxx = -Double.MAX_VALUE;
        double maxy = -Double.MAX_VALUE;
        Navigable cursor = GraphHolder.getFocusSet(owner).navigable();

        while (cursor.isValid()) {
            LabelLayoutBase path = (LabelLayoutBase) cursor.current();
            Rect bounds = path.getBounds();

            minx = Math.min(minx, bounds.getX());
            miny = Math.min(miny, bounds.getY());
            maxx = Math.max(maxx, bounds.getX() + bounds.getWidth());
            maxy = Math.max(maxy, bounds.getY() + bounds.getHeight());
            cursor.moveNext();
            if (flowBinding) {
                return;
            }
        }

        double inflation = thickStroke.getLineWidth();

        cachedBounds = new Rectangle((int) Math.floor(minx - inflation),
            (int) Math.floor(miny - inflation),
            (int) Math.ceil((maxx - minx) + (2d * inflation)),
            (int) Math.ceil((maxy - miny) + (2d * inflation)));
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Switches getBounds and paint between their two modes; nothing is repainted here.
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isFullOverlay() {
        return fullOverlay;
    }

    public void setFullOverlay(boolean fullOverlay) {
        this.fullOverlay = fullOverlay;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }
}
