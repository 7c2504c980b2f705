/*
 * Assigns every node a step size based on the size of the group it belongs to and stores the
 * values in a new mapping registered under ForceOptions.positionKey. Smaller groups receive larger
 * steps, and the result never falls below the configured minimum step.
 */
package layout.organic.force;

import app.reflect.Mapping;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;
import app.layout.extras.LayoutGraph2;
import graph.layout.Counts;

class CoolingSchedule implements ForceAction {
    private double stepSize;

    private final ForceOptions options;

    CoolingSchedule(ForceOptions options) {
        this.options = options;
        stepSize = 0.1;
    }

    public void apply(ForceContext context, ForceState state) {
        // A minimum step of zero disables the action, and no mapping is created.
        if (ForceOptions.minStep(options) == 0.0) {
            return;
        }

        LayoutGraph2 graph = state.getGraph();
        Mapping nodeIndexMap = graph.createMapping();

        graph.setNodeMapping(ForceOptions.positionKey, nodeIndexMap);

        TNodeList[] groups = Counts.groupsOf(graph);

        for (int i = 0; i < groups.length; i++) {
            TNodeList list = groups[i];
            NodeCursor cursor = list.toView();

            while (cursor.hasCurrent()) {
                nodeIndexMap.put(cursor.current(), computeStep(list.size()));

                cursor.next();
            }
        }
    }

    double computeStep(int i) {
        // With stepSize 0.1 and a group of 4, the step is 0.025; if the minimum is 0.05 it is
        // raised to 0.05. Groups of more than 32 always get the minimum step.
        double d = stepSize / i;

        if (d < ForceOptions.minStep(options) || i > 32) {
            d = ForceOptions.minStep(options);
        }

        return d;
    }
}
