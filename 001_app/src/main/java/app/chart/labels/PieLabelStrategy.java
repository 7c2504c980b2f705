/*
 * Chooses the stage that routes or renders chart labels, based on a kind code taken from the
 * graph. chooseKind tests isSimpleRoute and then hasValidPath with a reader that always yields
 * TRUE, and returns 0, 4 or otherwise 1. The kind is stored in partialData and decides the stage;
 * createRouter just returns the same choice.
 */
package app.chart.labels;

import app.layout.extras.LayoutGraph2;
import app.reflect.ValueReader;
import app.graph.BooleanValues;

class PieLabelStrategy extends RouteContext {

    private final Object value;

    PieLabelStrategy(Object value) {
        this.value = value;
    }

    protected LayouterStage createRenderer(LayoutGraph2 lm, PartialNodeData partialData) {
        byte segmentType = chooseKind(lm);
        // Recorded before the stage is built, so partialData carries the kind on both branches.
        partialData.setCurrentType(segmentType);

        // chooseKind only returns 0, 4 or 1, so only kind 1 gets a SliceLabelRenderer.
        if (segmentType != 0 && segmentType != 4) {
            return new SliceLabelRenderer(value);
        }

        return new OrthogonalEdgeRouter(value);
    }

    static byte chooseKind(LayoutGraph2 lm) {
        ValueReader trueReader = BooleanValues.of(Boolean.TRUE);

        if (isSimpleRoute(lm, trueReader)) {
            return 0;
        }
        if (hasValidPath(lm, trueReader)) {
            return 4;
        }
        return 1;
    }

    /** The router RouteContext asks for: the renderer chosen above. */
    protected LayouterStage createRouter(LayoutGraph2 lm, PartialNodeData partialData) {
        return createRenderer(lm, partialData);
    }
}
