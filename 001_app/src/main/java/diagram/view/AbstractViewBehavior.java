package diagram.view;

import app.layout.extras.LayoutBox;
import app.layout.extras.LabelContext;
import app.layout.extras.Layout;
import app.layout.extras.LayoutDataProvider2;
import app.geom.hull.Point2;
import app.reflect.EdgeCursor;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;
import graph.animation.CellModel;
import graph.animation.Listener;

/**
 * Runs a layout on the graph of a view: the layout works on a copy of the graph, and its result is
 * either morphed into the view by a GraphLayoutAnimator (animated) or applied at once.
 */
public class AbstractViewBehavior {
    /** What the runs of this behaviour do. */
    public static final class Options {
        private boolean animated;
        private boolean wrapped;

        public boolean isAnimated() {
            return animated;
        }

        public void setAnimated(boolean animated) {
            this.animated = animated;
        }

        /** Whether the morph is played through a ListenerWrapper. */
        public boolean isWrapped() {
            return wrapped;
        }

        public void setWrapped(boolean wrapped) {
            this.wrapped = wrapped;
        }
    }

    /** The class of the graph loader service, loaded once by the tasks. */
    static Class loaderClass;

    private final Options options = new Options();

    /**
     * A missing class becomes NoClassDefFoundError, an Error, so callers catch no checked
     * exception.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public Options getOptions() {
        return options;
    }

    /** Whether runs finish in the calling thread (else in a thread of their own). */
    private boolean synchronous = true;

    public boolean isSynchronous() {
        return synchronous;
    }

    public void setSynchronous(boolean synchronous) {
        this.synchronous = synchronous;
    }

    /** Lays out the view's graph, when enabled for the view. */
    public void doLayout(Canvas view, Layout layout) {
        if (!isEnabled(view)) return;
        start(new ImageLoadTask(this, view, view.getGraph(), layout, false, null, null));
    }

    /** Lays out a graph no view shows; the result is applied at once. */
    public void run(Graph2 graph, Layout layout) {
        start(new ImageLoadTask(this, null, graph, layout, false, null, null));
    }

    private void start(ImageLoadTask task) {
        // Synchronous is the default; otherwise each run gets a new thread named "layout", and the
        // caller returns before the run ends.
        if (synchronous) task.run();
        else new Thread(task, "layout").start();
    }

    protected CellModel createCellModel() {
        return new CellModel();
    }

    /** The morph of the result into the view; null when the result is applied at once (always without a view). */
    protected Listener createListener(Canvas view, Graph2 graph, LayoutDataProvider2 result) {
        return options.isAnimated() && view != null ? new GraphLayoutAnimator(view, result, createViewFactory()) : null;
    }

    /** What adjusts the area a morph brings into view; by default the area stays as the layout has it. */
    protected ViewFactory createViewFactory() {
        return new ViewFactory();
    }

    /** Whether layouts run on the view at all; doLayout does nothing while not. */
    protected boolean isEnabled(Canvas view) {
        return true;
    }

    /** Gives the nodes the boxes and the edges the paths of the result. */
    void applyDirectly(Graph2 graph, LayoutDataProvider2 result) {
        // The finally block keeps endEdit paired with beginEdit even if a realizer throws.
        graph.beginEdit();
        try {
            for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
                LayoutNode v = nc.current();
                LayoutBox box = result.getBox(v);
                // A node the result has no box for keeps its frame.
                if (box != null) graph.getRealizer(v).setFrame(box.getX(), box.getY(), box.getWidth(), box.getHeight());
            }
            for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
                LayoutEdge e = (LayoutEdge) ec.current();
                LabelContext path = result.getCandidateList(e);
                // An edge the result has no path for keeps its bends and end points.
                if (path == null) continue;
                BaseShape r = graph.getRealizer(e);
                // Old bends are cleared first, so the path replaces them rather than extends them.
                r.clearBends();
                for (int i = 0; i < path.getCount(); i++) {
                    Point2 p = path.getPoint(i);
                    r.appendBend(p.x, p.y);
                }
                r.setSourcePoint(path.getSourcePoint());
                r.setTargetPoint(path.getTargetPoint());
            }
        } finally {
            graph.endEdit();
        }
        // Views are updated once, after endEdit, not once per element.
        graph.updateViews();
    }
}
