package app.layout.transform;

import app.layout.extras.AbstractLayout;
import app.layout.extras.LayoutGraph2;
import layout.grouping.AbstractGroupLayout;
import layout.grouping.LayoutTransaction;

/**
 * Layout stage which runs the core layout and then applies an
 * AbstractGroupLayout unless the graph is grouped.
 */
final class AngleUtil extends AbstractLayout {
    private AngleUtil() {}

    /**
     * Only the core layout decides whether this stage can run; the group step needs no check of
     * its own.
     */
    public boolean canLayout(LayoutGraph2 graph) {
        return super.canLayoutCore(graph);
    }
    /**
     * The group layout runs after the core layout so it works on the final core positions, and it
     * is skipped when the graph is already grouped.
     */
    public void doLayout(LayoutGraph2 graph) {
        super.doLayoutCore(graph);
        if (!LayoutTransaction.isGrouped(graph)) {
            new AbstractGroupLayout().doLayout(graph);
        }
    }

    AngleUtil(AccessMarker marker) {
        this();
    }
}
