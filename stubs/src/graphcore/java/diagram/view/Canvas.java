// Stand-in for the graph library's absent core: the graph view component (graph, zoom, view point, modes, drawables)
package diagram.view;

import app.geom.hull.Point2;
import app.reflect.EdgeCursor;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.ScrollPaneConstants;

/**
 * A Swing component that shows a graph: it paints the graph's realizers and its drawables under a zoom and a view
 * point (the world coordinates of the upper left corner), converts between view and world coordinates, hit-tests
 * realizers and hands mouse events to its attached modes. Scroll bars are only a policy here; none are shown.
 */
public class Canvas extends JComponent implements EditorHost {
    private Graph2 graph;
    private double zoom = 1.0;
    private double viewX, viewY;
    private final List drawables = new ArrayList();
    private final List modes = new ArrayList();
    private int horizontalPolicy = ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED;
    private int verticalPolicy = ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED;
    private RectanglePainter background;
    private RenderingHints renderingHints = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    private boolean snapEnabled;
    private double gridSpacing = 10;
    private final Point2D.Double currentPoint = new Point2D.Double();
    private final Rectangle2D.Double worldRect = new Rectangle2D.Double();
    private final ScrollState scrollState = new ScrollState();
    private ModeController controller;

    public Canvas() {
        this(new Graph2());
    }

    public Canvas(final Graph2 graph) {
        setGraph(graph);
        setBackground(Color.WHITE);
        setOpaque(true);
    }

    public Canvas(final Graph2 graph, final ModeController controller) {
        this(graph);
        this.controller = controller;
    }

    // --- EditorHost

    public Graph2 getGraph() {
        return this.graph;
    }

    public void setGraph(final Graph2 graph) {
        final Graph2 old = this.graph;
        if (old != null) {
            old.removeView(this);
        }
        this.graph = graph;
        if (graph != null) {
            graph.registerView(this);
        }
        firePropertyChange("Graph2D", old, graph);
        repaint();
    }

    public Graph2 graphView() {
        return this.graph;
    }

    public JComponent getComponent() {
        return this;
    }

    public void refresh() {
        updateWorldRect();
        repaint();
    }

    public void refresh(final int what) {
        refresh();
    }

    public void updateView() {
        refresh();
    }

    public void repaintView() {
        refresh();
    }

    public void update() {
        refresh();
    }

    public void resetCaches() {
        refresh();
    }

    // --- zoom and view point

    public double getZoom() {
        return this.zoom;
    }

    public void setZoom(final double zoom) {
        if (zoom > 0 && zoom != this.zoom) {
            final double old = this.zoom;
            final Point2D c = getCenter();
            this.zoom = zoom;
            setCenter(c.getX(), c.getY());
            firePropertyChange("Zoom", old, zoom);
        }
    }

    public Point getViewPoint() {
        return new Point((int) Math.round(this.viewX), (int) Math.round(this.viewY));
    }

    public void setViewPoint(final int x, final int y) {
        setViewPoint2D(x, y);
    }

    public void setViewPoint2D(final double x, final double y) {
        this.viewX = x;
        this.viewY = y;
        repaint();
    }

    public Point2D getCenter() {
        return new Point2D.Double(this.viewX + getWidth() / (2 * this.zoom), this.viewY + getHeight() / (2 * this.zoom));
    }

    public Point2D getViewCenter() {
        return getCenter();
    }

    public void setCenter(final double x, final double y) {
        setViewPoint2D(x - getWidth() / (2 * this.zoom), y - getHeight() / (2 * this.zoom));
    }

    public Dimension getViewSize() {
        return getSize();
    }

    /** Zooms and scrolls so the world rectangle fills the view. */
    public void zoomToArea(final Rectangle2D r) {
        if (r.getWidth() > 0 && r.getHeight() > 0 && getWidth() > 0 && getHeight() > 0) {
            this.zoom = Math.min(getWidth() / r.getWidth(), getHeight() / r.getHeight());
        }
        setCenter(r.getCenterX(), r.getCenterY());
    }

    public double toWorldX(final int x) {
        return this.viewX + x / this.zoom;
    }

    public double toWorldY(final int y) {
        return this.viewY + y / this.zoom;
    }

    public double toCanvasX(final int x) {
        return toWorldX(x);
    }

    public double toCanvasY(final int y) {
        return toWorldY(y);
    }

    public int toViewX(final double x) {
        return (int) Math.round((x - this.viewX) * this.zoom);
    }

    public int toViewY(final double y) {
        return (int) Math.round((y - this.viewY) * this.zoom);
    }

    public int screenX(final double x) {
        return toViewX(x);
    }

    public int screenY(final double y) {
        return toViewY(y);
    }

    public Point2D getCurrentPoint() {
        return this.currentPoint;
    }

    /** Repaints the world rectangle's part of the view. */
    public void repaint(final double x, final double y, final double w, final double h) {
        repaint(toViewX(x) - 1, toViewY(y) - 1, (int) Math.ceil(w * this.zoom) + 2, (int) Math.ceil(h * this.zoom) + 2);
    }

    // --- the world and scroll bars

    public void updateWorldRect() {
        this.worldRect.setRect(this.graph.getPaintBounds());
    }

    public void setScrollBarPolicy(final int horizontal, final int vertical) {
        this.horizontalPolicy = horizontal;
        this.verticalPolicy = vertical;
    }

    public int getHorizontalScrollBarPolicy() {
        return this.horizontalPolicy;
    }

    public int getVerticalScrollBarPolicy() {
        return this.verticalPolicy;
    }

    public void adjustScrollBarVisibility() {
    }

    public void adjustScrollBars() {
    }

    public ScrollState getScrollController() {
        return this.scrollState;
    }

    /** Scrolling flag: while set, updates are painted at once. */
    public static final class ScrollState {
        private boolean scrolling;

        public boolean isScrolling() {
            return this.scrolling;
        }

        public void setScrolling(final boolean scrolling) {
            this.scrolling = scrolling;
        }
    }

    // --- grid

    public boolean isSnapEnabled() {
        return this.snapEnabled;
    }

    public double getGridSpacing() {
        return this.gridSpacing;
    }

    // --- painting

    public RectanglePainter getBackgroundRenderer() {
        return this.background;
    }

    public void setBackgroundRenderer(final RectanglePainter p) {
        this.background = p;
    }

    public RectanglePainter getPainter() {
        return this.background;
    }

    public void setPainter(final RectanglePainter p) {
        this.background = p;
    }

    public RenderingHints getRenderingHints() {
        return this.renderingHints;
    }

    public void setRenderingHints(final RenderingHints hints) {
        this.renderingHints = hints;
    }

    protected void paintComponent(final Graphics g) {
        if (isOpaque()) {
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
        }
        final Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.addRenderingHints(this.renderingHints);
            paint(g2);
        } finally {
            g2.dispose();
        }
    }

    /** Paints edges, nodes and drawables as the view frames them: under its zoom, from its view point. */
    public void paint(final Graphics2D g) {
        final AffineTransform world = g.getTransform();
        g.transform(AffineTransform.getScaleInstance(this.zoom, this.zoom));
        g.translate(-this.viewX, -this.viewY);
        try {
            paintGraph(g);
        } finally {
            g.setTransform(world);
        }
    }

    private void paintGraph(final Graphics2D g) {
        if (this.graphRenderer != null) {
            this.graphRenderer.paintBackground(g, this.graph);
            this.graphRenderer.paintForeground(g, this.graph);
        } else {
            paintItems(g);
        }
        for (Iterator it = new ArrayList(this.drawables).iterator(); it.hasNext(); ) {
            paintDrawable((Drawable) it.next(), g);
        }
    }

    private void paintItems(final Graphics2D g) {
        for (EdgeCursor ec = this.graph.edges(); ec.ok(); ec.next()) {
            this.graph.getRealizer(ec.edge()).paint(g);
        }
        for (NodeCursor nc = this.graph.nodes(); nc.ok(); nc.next()) {
            this.graph.getRealizer(nc.current()).paint(g);
        }
    }

    public void paintDrawable(final Drawable d) {
        final Graphics2D g = (Graphics2D) getGraphics();
        if (g != null) {
            paintDrawable(d, g);
            g.dispose();
        }
    }

    private void paintDrawable(final Drawable d, final Graphics2D g) {
        d.paint(g);
    }

    public void addDrawable(final Drawable d) {
        this.drawables.add(d);
        repaint();
    }

    public void removeDrawable(final Drawable d) {
        this.drawables.remove(d);
        repaint();
    }

    public void add(final Drawable d) {
        addDrawable(d);
    }

    public void remove(final Drawable d) {
        removeDrawable(d);
    }

    public void addOverlay(final Drawable d) {
        addDrawable(d);
    }

    public void removeOverlay(final Drawable d) {
        removeDrawable(d);
    }

    /** Repaints are not queued here; the queue flushes nothing. */
    public RepaintQueue getRepaintQueue() {
        return new RepaintQueue();
    }

    /** Pending repaints; the stand-in repaints at once, so there are none. */
    public static final class RepaintQueue {
        public void flush() {
        }
    }

    // --- modes

    public void attachMode(final CanvasItem mode) {
        if (!this.modes.contains(mode)) {
            this.modes.add(mode);
            mode.setActiveView(this);
            addMouseListener(mode);
            addMouseMotionListener(mode);
            addMouseWheelListener(mode);
        }
    }

    public void detachMode(final CanvasItem mode) {
        if (this.modes.remove(mode)) {
            removeMouseListener(mode);
            removeMouseMotionListener(mode);
            removeMouseWheelListener(mode);
            mode.setActiveView(null);
        }
    }

    public void showPopupMenu(final JPopupMenu menu, final double x, final double y) {
        menu.show(this, toViewX(x), toViewY(y));
    }

    // --- hit tests

    /** Everything at the world point (x, y) of the kinds given as bits (-1: all); see {@link EditRequest}. */
    public EditRequest getHitInfo(final double x, final double y, final int types, final boolean firstHitOnly) {
        return new HitInfoFactory(this).createHandle(x, y, types, firstHitOnly);
    }

    public EditRequest pick(final double x, final double y, final int types, final boolean firstHitOnly) {
        return getHitInfo(x, y, types, firstHitOnly);
    }

    // --- graph forwards used by modes that hold the view

    private boolean paintingEnabled = true;

    public void setViewPoint(final java.awt.Point p) {
        setViewPoint(p.x, p.y);
    }

    /** Whether the view repaints itself; an export view is switched off while it is set up. */
    public void setPaintingEnabled(final boolean enabled) {
        // This stub only stores the flag and nothing here reads it, so the view keeps painting
        // while it is switched off, unlike the view it imitates, whose painting the flag turns
        // off.
        this.paintingEnabled = enabled;
    }

    // --- names used by the auto scroll timer

    public void setViewPoint(final double x, final double y) {
        setViewPoint2D(x, y);
    }

    /** The component that paints the graph and takes the mouse events: the canvas itself. */
    public JComponent getCanvasComponent() {
        return this;
    }

    // --- area zoom

    /** Zooms and scrolls so the world rectangle fills the view. */
    public void fitRect(final double x, final double y, final double w, final double h) {
        zoomToArea(new Rectangle2D.Double(x, y, w, h));
    }

    /** Sets the zoom with the world point at the centre, at once or as an animation. */
    public void zoomAt(final double zoom, final Point2D center, final boolean animated) {
        if (animated) {
            new graph.animation.CellModel(false).animate(new CenterAnimation(this).create(zoom, center, 300));
        } else {
            setZoom(zoom);
            setCenter(center.getX(), center.getY());
        }
    }

    /** The drawables shown, in painting order (the magnifier copies them). */
    public java.util.Collection getDrawables() {
        return new ArrayList(this.drawables);
    }

    /** Drops what the view caches for painting and paints again (after a layout morph). */
    public void reset() {
        resetCaches();
        repaint();
    }

    /** The container components shown in the view are added to: the canvas itself. */
    public java.awt.Container getContainer() {
        return this;
    }

    // --- what the debugger's parallel stacks view calls on its graph view

    private LayeredCanvas graphRenderer;

    /** Paints the graph through the renderer (its background pass, then its foreground pass); null paints edges, then nodes. */
    public void setGraph2DRenderer(final LayeredCanvas renderer) {
        this.graphRenderer = renderer;
        repaint();
    }

    /** The world coordinates of the upper left corner. */
    public Point2D getViewPoint2D() {
        return new Point2D.Double(this.viewX, this.viewY);
    }

    /** The part of the world the view shows. */
    public Rectangle2D getVisibleWorldRect() {
        return new Rectangle2D.Double(this.viewX, this.viewY, getWidth() / this.zoom, getHeight() / this.zoom);
    }

    public void setHorizontalScrollBarPolicy(final int policy) {
        this.horizontalPolicy = policy;
    }

    public void setVerticalScrollBarPolicy(final int policy) {
        this.verticalPolicy = policy;
    }

    public void setAntialiasedPainting(final boolean antialiased) {
        this.renderingHints.put(RenderingHints.KEY_ANTIALIASING,
                antialiased ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
        repaint();
    }

    /** Lays out the view's graph with the layouter, then shows the result. */
    public void applyLayout(final app.layout.extras.Layout layouter) {
        layouter.doLayout(this.graph);
        updateView();
    }
}
