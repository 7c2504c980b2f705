package diagram.view;

import app.graph.BooleanValues;
import app.reflect.ValueReader;

/**
 * Holds the current mode of a view and registers itself on the view's graph under {@link #OWNER_KEY}, so that
 * helpers find the handler of a graph; when the view shows another graph, the registration moves with it.
 */
public class MouseEventHandler {
    public static final Object OWNER_KEY = "MouseEventHandler.OWNER_KEY";

    final Canvas view;
    private final ValueReader owner = BooleanValues.of(this);
    private CanvasItem current;

    public MouseEventHandler(final Canvas view) {
        this.view = view;
        // Hears the view switch graphs, so the registration can follow to the new graph.
        view.addPropertyChangeListener("Graph2D", new ActiveItemListener(this));
        // Registers only when no handler is on the graph yet, so an earlier handler keeps its
        // place.
        if (view.getGraph() != null && findOwner(view.getGraph()) == null) {
            view.getGraph().setProperty(OWNER_KEY, this.owner);
        }
    }

    /** The value registered on the graph: it answers this handler. */
    ValueReader currentOwner() {
        return this.owner;
    }

    /** The handler registered on the graph, or null. */
    public static MouseEventHandler findOwner(final app.reflect.Graph2 graph) {
        final ValueReader r = graph == null ? null : graph.getProperty(OWNER_KEY);
        return r == null ? null : (MouseEventHandler) r.get(null);
    }

    public CanvasItem currentItem() {
        return this.current;
    }

    /** Detaches the current mode from the view and attaches the given one. */
    public void setCurrentItem(final CanvasItem mode) {
        // The old mode is deactivated before it is detached, and the new one attached before it is
        // activated, so a mode is active only while attached.
        if (this.current != null) {
            this.current.setActive(false);
            this.view.detachMode(this.current);
        }
        this.current = mode;
        // null leaves the view without a mode.
        if (mode != null) {
            this.view.attachMode(mode);
            mode.setActive(true);
        }
    }
}
