package diagram.view;

import app.geom.hull.Point2;
import app.reflect.ValueReader;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Keeps what a segment drag works with: the segments being moved, the fixed, targeted and anchor handles, and the
 * snap rules; it snaps a point by the rules (heaviest first) and repaints the view it is attached to.
 */
public class OrthogonalHandler {
    private Canvas view;
    private final List segments = new ArrayList();
    private final List rules = new ArrayList();
    /**
     * The handler's own sets: init replaces their contents with copies, so later changes to the
     * caller's sets do not reach them.
     */
    private final Set fixed = new HashSet(), targeted = new HashSet(), anchors = new HashSet();
    private Point2 origin;
    private ValueReader filter;
    private boolean retainPoints, selectable, liveUpdate, showBends, drawPreview, snapEnabled;

    public OrthogonalHandler(final Canvas view) {
        this.view = view;
    }

    public void attach(final Canvas view) {
        this.view = view;
    }

    /**
     * Drops the view, segments and rules, but keeps the origin, filter and the fixed, targeted and
     * anchor sets until the next init.
     */
    public void detach() {
        this.view = null;
        this.segments.clear();
        this.rules.clear();
    }

    /**
     * Starts a new drag: segments and rules of an earlier drag are dropped, so rules must be added
     * after init, not before.
     */
    public void init(final Point2 origin, final Set fixed, final Set targeted, final Set anchors, final ValueReader filter) {
        this.origin = origin;
        this.fixed.clear();
        this.fixed.addAll(fixed);
        this.targeted.clear();
        this.targeted.addAll(targeted);
        this.anchors.clear();
        this.anchors.addAll(anchors);
        this.filter = filter;
        this.segments.clear();
        this.rules.clear();
    }

    public void add(final OrthogonalSegment segment) {
        this.segments.add(segment);
    }

    public void add(final AnchorRule rule) {
        this.rules.add(rule);
    }

    /** The point moved by every rule in turn, heaviest first, when snapping is on. */
    public Point2 snap(final Point2 p) {
        // Returns the same point object when snapping is off or no rule has been added.
        if (!this.snapEnabled || this.rules.isEmpty()) {
            return p;
        }
        // Sorts a copy by AnchorRule's own ordering, so rules keeps the order rules were added in,
        // which the guides paint by.
        final List sorted = new ArrayList(this.rules);
        java.util.Collections.sort(sorted);
        // Every rule gets this same q, so each one works on where the earlier rules moved it.
        final Point2D.Double q = new Point2D.Double(p.getX(), p.getY());
        for (Iterator it = sorted.iterator(); it.hasNext(); ) {
            ((AnchorRule) it.next()).locate(this.origin != null ? this.origin : p, q, (byte) 3);
        }
        // Returns a new point built from q rather than changing the one passed in.
        return new Point2(q.x, q.y);
    }

    public void refresh() {
        // Does nothing while detached.
        if (this.view != null) {
            this.view.repaint();
        }
    }

    public void setRetainPoints(final boolean b) {
        this.retainPoints = b;
    }

    public void setSelectable(final boolean b) {
        this.selectable = b;
    }

    public void setLiveUpdate(final boolean b) {
        this.liveUpdate = b;
    }

    public void setShowBends(final boolean b) {
        this.showBends = b;
    }

    public void setDrawPreview(final boolean b) {
        this.drawPreview = b;
    }

    /**
     * False until set, so snap returns its input unchanged.
     */
    public void setSnapEnabled(final boolean b) {
        this.snapEnabled = b;
    }

    // --- the names a node drag uses it by

    public void begin(final Canvas view) {
        attach(view);
    }

    public void cancel() {
        // Same as detach: the view, segments and rules are dropped.
        detach();
    }

    /** Starts snapping the given nodes (and edges) moved from the origin; the others stay fixed. */
    public void addNodes(final Point2 origin, final List nodes, final List edges, final Set anchors, final ValueReader filter) {
        // Nodes and edges are merged into one set that init takes as its fixed set; targeted
        // starts empty.
        final Set moved = new HashSet(nodes);
        moved.addAll(edges);
        init(origin, moved, new HashSet(), anchors, filter);
    }

    /** Paints the snap rules' guides while a drag runs. */
    public Drawable getListener() {
        // Returns the same object on every call.
        return this.guides;
    }

    /**
     * Paints only the rules that are also Drawable, in the order they were added.
     */
    private final Drawable guides = new Drawable() {
        public void paint(final java.awt.Graphics2D g) {
            for (Iterator it = OrthogonalHandler.this.rules.iterator(); it.hasNext(); ) {
                final Object r = it.next();
                if (r instanceof Drawable) {
                    ((Drawable) r).paint(g);
                }
            }
        }

        public java.awt.Rectangle getBounds() {
            // Width -1 marks the rectangle as not yet set, so the first drawable's bounds replace
            // it instead of being joined with (0, 0).
            final java.awt.Rectangle b = new java.awt.Rectangle(0, 0, -1, -1);
            for (Iterator it = OrthogonalHandler.this.rules.iterator(); it.hasNext(); ) {
                final Object r = it.next();
                if (r instanceof Drawable) {
                    if (b.width < 0) {
                        b.setBounds(((Drawable) r).getBounds());
                    } else {
                        b.add(((Drawable) r).getBounds());
                    }
                }
            }
            // With no drawable rule, width and height stay -1: an empty rectangle.
            return b;
        }
    };
}
