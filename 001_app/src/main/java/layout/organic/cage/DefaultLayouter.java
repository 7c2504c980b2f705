package layout.organic.cage;

import app.layout.extras.AbstractLayout;
import app.layout.extras.Layout;
import app.layout.extras.LayoutGraph2;
import layout.grouping.AbstractGroupLayout;
import layout.grouping.NodeBoundsProvider;

/**
 * Runs the inherited base layout first and then a group layout
 * that wraps the configured core layout.
 */
public class DefaultLayouter extends AbstractLayout {

    private AbstractGroupLayout groupLayout;
    private Layout coreLayout;

    public DefaultLayouter() {
        // The default core layout is OverlapRemovalLayout.
        this(new OverlapRemovalLayout());
    }

    public DefaultLayouter(Layout coreLayout) {
        this.groupLayout = new AbstractGroupLayout();
        this.setCoreLayout(coreLayout);
    }

    /**
     * A core layout is required; the base layout is optional but, when present, must accept the
     * graph.
     */
    public boolean canLayout(LayoutGraph2 graph) {
        return graph != null
                && (this.getBaseLayout() == null || this.getBaseLayout().canLayout(graph)) && this.getCoreLayout() != null;
    }

    public void doLayout(LayoutGraph2 graph) {
        Layout baseLayout = this.getBaseLayout();
        if (baseLayout != null) {
            // The base layout runs first, so the group layout works on its result.
            baseLayout.doLayout(graph);
        }

        this.groupLayout.doLayout(graph);
    }

    public NodeBoundsProvider getLayouter() {
        // The layouter and core layout live on the wrapped group layout; setters take effect on
        // the next doLayout.
        return this.groupLayout.getLayouter();
    }

    public void setLayouter(NodeBoundsProvider layouter) {
        this.groupLayout.setLayouter(layouter);
    }

    public Layout getCoreLayout() {
        return this.groupLayout.getCoreLayout();
    }

    public void setCoreLayout(Layout coreLayout) {
        this.groupLayout.setCoreLayout(coreLayout);
    }

    /** The inherited base layout: the stage's own core layout (the core layout above is the group layout's). */
    private Layout getBaseLayout() {
        return super.getCoreLayout();
    }
}
