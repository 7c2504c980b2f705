package diagram.layout;

import app.layout.extras.Layout;
import app.layout.extras.LayoutGraph2;

/** Runs a layout as given: the layout a view behaviour runs on the copy of a graph. */
public class LayoutAdapter implements Layout {
    private final Layout layout;

    public LayoutAdapter(Layout layout) {
        this.layout = layout;
    }

    public Layout getLayout() {
        return layout;
    }

    public boolean canLayout(LayoutGraph2 graph) {
        // A null layout can never lay out, so doLayout does nothing with it.
        return layout != null && layout.canLayout(graph);
    }

    /** Lays the graph out when the layout can; otherwise leaves it as it is. */
    public void doLayout(LayoutGraph2 graph) {
        if (canLayout(graph)) layout.doLayout(graph);
    }
}
