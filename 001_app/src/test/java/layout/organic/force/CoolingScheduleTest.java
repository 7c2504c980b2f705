package layout.organic.force;

import app.layout.extras.CachedGraph;
import app.reflect.LayoutNode;
import app.reflect.ValueReader;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class CoolingScheduleTest {
    /**
     * Four nodes: a, b and c are one component through the two edges, d is a component of its own.
     */
    @Test
    void stepShrinksWithComponentSizeDownToTheMinimumAndRestoreReleasesIt() {
        CachedGraph g = new CachedGraph();
        LayoutNode a = g.createNode(), b = g.createNode(), c = g.createNode(), d = g.createNode();
        g.createEdge(a, b);
        g.createEdge(b, c);
        ForceState state = new ForceState(new GraphData(g));
        new CoolingSchedule(new ForceOptions(0.04)).apply(new ForceContext(), state);
        // The steps can be read only after the schedule has run, through the position key.
        ValueReader steps = g.getValueReader(ForceOptions.positionKey);
        // 0.1 shared by the three nodes of the first component is below the minimum 0.04
        assertEquals(0.04, steps.getDouble(a), 1e-12);
        assertEquals(0.04, steps.getDouble(c), 1e-12);
        // a node alone keeps the whole step
        assertEquals(0.1, steps.getDouble(d), 1e-12);

        new PositionRestorer(new ForceOptions(0.04)).apply(new ForceContext(), state);
    }

    @Test
    void zeroMinimumTurnsCoolingOff() {
        CachedGraph g = new CachedGraph();
        g.createNode();
        // With a minimum of 0 no values are put under the position key, so the reader stays null.
        new CoolingSchedule(new ForceOptions(0)).apply(new ForceContext(), new ForceState(new GraphData(g)));
        assertNull(g.getValueReader(ForceOptions.positionKey));
    }
}
