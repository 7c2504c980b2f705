/*
 * Adapts a SettingsRegistry, configured with a route-edge selection key, to the LayouterStage
 * calls. prepare and accept do nothing, layoutNode and layoutWithHints run the registry's layout
 * on the data's graph, and both getters return the same registry instance.
 */
package app.chart.labels;

import app.layout.extras.Layout;
import app.reflect.ValueReader;

class PartialLayoutStage implements LayouterStage {
    private final SettingsRegistry settings;

    PartialLayoutStage() {
        this.settings = new SettingsRegistry();
        settings.setSelectionKey("y.layout.partial.PartialLayouter.ROUTE_EDGE_DPKEY");
    }

    /**
     * Nothing is prepared up front; all work happens in layoutWithHints, and the hints are
     * not read.
     */
    public void accept(PartialNodeData data) {
    }

    public void layoutWithHints(PartialNodeData data, ValueReader hints) {
        settings.doLayout(data.getGraph());
    }

    public Layout getLayouter() {
        return settings;
    }

    public void prepare(PartialNodeData data) {
        accept(data);
    }

    public void layoutNode(PartialNodeData data, ValueReader hints) {
        layoutWithHints(data, hints);
    }

    public Layout getLayout() {
        return getLayouter();
    }
}
