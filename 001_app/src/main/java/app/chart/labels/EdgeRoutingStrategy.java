package app.chart.labels;

import app.reflect.ValueReader;

/**
 * A routing stage of the clear-area layout under the names the routers give its steps: configure
 * prepares the router for the data, route runs it.
 */
interface EdgeRoutingStrategy extends LayouterStage {
    void configure(PartialNodeData data);

    void route(PartialNodeData data, ValueReader selection);

    /**
     * prepare and layoutNode forward to configure and route, so an implementation supplies only
     * those two.
     */
    default void prepare(PartialNodeData data) {
        configure(data);
    }

    default void layoutNode(PartialNodeData data, ValueReader selection) {
        route(data, selection);
    }
}
