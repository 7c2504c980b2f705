package layout.organic.force;

import app.layout.extras.CachedGraph;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import java.util.Random;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ForceModelsTest {
    private final CachedGraph g = new CachedGraph();
    private final GraphData data = new GraphData(g);
    /**
     * The fixed seed makes any random choice of the models the same on every run.
     */
    private final LayoutContext context = new LayoutContext(new StateLookup(data), 20, 10, new Random(1));

    private LayoutNode node(double x, double y) {
        LayoutNode v = g.createNode();
        g.setNodeCorner(v, 0, 0);
        g.setNodeCenter(v, x, y);
        return v;
    }

    @Test
    void springPullsOnlyBeyondToleranceLessLength() {
        NodeState s = data.getNodeState(node(0, 0));
        SpringForceModel spring = new SpringForceModel(new DefaultVector3(40, 0, 0), 10, 30);
        DefaultVector3 out = new DefaultVector3(5, 5, 5);
        spring.calculateForce(s, context, out);
        // bound 30 - 10 = 20; (40 - 20) / 10 = 2 along x, and the input is overwritten
        assertEquals(2, out.getX(), 1e-9);
        assertEquals(0, out.getY(), 1e-9);
        assertEquals(0, out.getZ(), 1e-9);

        // 15 along x is within the bound of 20, so nothing is written and the input 5 stays.
        DefaultVector3 near = new DefaultVector3(5, 5, 5);
        new SpringForceModel(new DefaultVector3(15, 0, 0), 10, 30).calculateForce(s, context, near);
        assertEquals(5, near.getX(), 1e-9);
    }

    @Test
    void edgeForceFollowsModeAndSkipsLoops() {
        LayoutNode a = node(0, 0);
        LayoutNode b = node(30, 40);
        LayoutEdge e = g.createEdge(a, b);
        // A loop from a to itself; the model skips it, so only the edge to b adds force.
        g.createEdge(a, a);
        // a and b are 50 apart, as (30, 40) has length 50, against the edge length of 25.
        data.getEdgeState(e).setLength(25);
        EdgeRepulsionForceModel model = new EdgeRepulsionForceModel();
        DefaultVector3 out = new DefaultVector3(9, 9, 9);
        model.calculateForce(data.getNodeState(a), context, out);
        // mode 1: offset / length, the input cleared first
        assertEquals(1.2, out.getX(), 1e-9);
        assertEquals(1.6, out.getY(), 1e-9);
        model.setMode(2);
        model.calculateForce(data.getNodeState(a), context, out);
        // mode 2: offset * distance / length^2 = (30, 40) * 50 / 625
        assertEquals(2.4, out.getX(), 1e-9);
        assertEquals(3.2, out.getY(), 1e-9);
        model.setMode(3);
        model.calculateForce(data.getNodeState(a), context, out);
        // other modes: (distance / length)^mode / distance * offset = 8 / 50 * (30, 40)
        assertEquals(4.8, out.getX(), 1e-9);
        assertEquals(6.4, out.getY(), 1e-9);
    }

    @Test
    void displacementIsLimitedAlongThePositionAndFixedNodesStay() {
        // The centre (3, 4) is 5 from the origin, so the unit direction is (0.6, 0.8).
        NodeState s = data.getNodeState(node(3, 4));
        s.setMass(4);
        s.setFriction(0.5);
        new DisplacementLimiter().applyStep(s, null, new ForceVector());
        // unit (0.6, 0.8) * (1 - 0.5) * sqrt(4) * 100
        assertEquals(60, s.getForce().getX(), 1e-9);
        assertEquals(80, s.getForce().getY(), 1e-9);

        // A fixed position keeps the force at 0 whatever the mass and friction.
        NodeState fixed = data.getNodeState(node(3, 4));
        ((DefaultVector3) fixed.getPosition()).setFixed(true);
        new DisplacementLimiter().applyStep(fixed, null, new ForceVector());
        assertEquals(0, fixed.getForce().getX(), 1e-9);
    }

    @Test
    void energyIsClampedAndImmobileNodesHaveNone() {
        NodeState s = data.getNodeState(node(0, 0));
        SpringEnergyModel energy = new SpringEnergyModel();
        s.setTemperature(0.5);
        s.setDisplacement(10);
        // first move: sign 0 agrees; 0.5 + 0.0399999 * 10 = 0.8999...
        assertEquals(0.899999, energy.calculateEnergy(s, context), 1e-9);
        // The sign turns against the first move, so the smaller factor applies.
        s.setDisplacement(-100);
        // a turn: minFactor 0.01 * -100 = -1, clamped to 0
        assertEquals(0, energy.calculateEnergy(s, context), 1e-9);
        // With mobility 1.0 the energy is 0 whatever the displacement.
        s.setMobility(1.0);
        assertEquals(0, energy.calculateEnergy(s, context), 1e-9);
    }
}
