package app.chart.labels;

import app.layout.extras.Layout;
import app.reflect.ValueReader;

/**
 * Stage that hands the graph to a settings-based layout whose selection key names the edges to
 * route.
 */
class PartialLayoutStage implements LayouterStage {
    private final SettingsRegistry settings;

    PartialLayoutStage() {
        this.settings = new SettingsRegistry();
        settings.setSelectionKey("y.layout.partial.PartialLayouter.ROUTE_EDGE_DPKEY");
    }

    /**
     * Nothing is prepared up front; all work happens in layoutWithHints, and the hints in s2 are
     * not read.
     */
    public void accept(PartialNodeData s1) {
    }

    public void layoutWithHints(PartialNodeData s1, ValueReader s2) {
        settings.doLayout(s1.getGraph());
    }

    public Layout getLayouter() {
        return settings;
    }

    public void prepare(PartialNodeData s1) {
        accept(s1);
    }

    public void layoutNode(PartialNodeData s1, ValueReader s2) {
        layoutWithHints(s1, s2);
    }

    public Layout getLayout() {
        return getLayouter();
    }
}
