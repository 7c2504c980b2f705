/*
 * Restores the graph mapping stored under ForceOptions.positionKey and does nothing when no value
 * reader is registered for that key. The cast assumes the registered reader is a Mapping.
 */
package layout.organic.force;

import app.reflect.Mapping;
import app.reflect.ValueReader;
import app.layout.extras.LayoutGraph2;

class PositionRestorer implements ForceAction {
    private final ForceOptions options;

    PositionRestorer(ForceOptions options) {
        this.options = options;
    }

    public void apply(ForceContext context, ForceState state) {
        LayoutGraph2 graph = state.getGraph();
        ValueReader stored = graph.getValueReader(ForceOptions.positionKey);

        if (stored == null) {
            return;
        }

        graph.restoreMapping((Mapping)stored);
    }
}
