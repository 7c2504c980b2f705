package chart.label.placement;

import app.geom.hull.Constraint;
import app.layout.extras.CachedGraph;
import app.layout.extras.LabelLayoutBase;
import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;
import app.reflect.TNodeList;
import org.junit.jupiter.api.Test;

import java.util.HashSet;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.*;

class GreedyMISLabelingTest {
    /**
     * Only the index matters to the search; resolve and refresh do nothing here.
     */
    static RouteItem item(int i) {
        return new RouteItem(i) {
            public void resolve(LayoutGraph2 graph) {}
            public void refresh() {}
        };
    }

    static LabelLayoutBase box(double x) {
        return new LabelLayoutBase(new Constraint(x, 10, 20, 10), null, null);
    }

    static Set<Object> chosen(TNodeList nodes, BaseSearch s) {
        Set<Object> out = new HashSet<>();
        // Maps each chosen node back to its label candidate.
        for (Object n : nodes) out.add(s.nodeToLabel.get(n));
        return out;
    }

    /** item 0: candidates a (profit 3) and b (2); item 1: candidate c (2.5), overlapping a. */
    static BaseSearch search(LabelLayoutBase a, LabelLayoutBase b, LabelLayoutBase c, double weightFactor) {
        BaseSearch s = new GreedyMISLabelingAlgorithm();
        s.layoutGraph = new CachedGraph();
        s.addCandidate(a, 0, 3);
        s.addCandidate(b, 0, 2);
        s.addCandidate(c, 1, 2.5);
        // Only a and c conflict; b overlaps nothing.
        s.addLabelOverlap(a, c, null);
        // With factor 1 the overlap lowers c below 2.5 but it still wins item 1; with 200 it is
        // dropped.
        s.setEdgeWeightFactor(weightFactor);
        return s;
    }

    @Test
    void bestCandidateOfEachItemIsTakenAndAMildOverlapOnlyLowersTheNeighbour() {
        LabelLayoutBase a = box(0), b = box(50), c = box(5);
        BaseSearch s = search(a, b, c, 1);
        TNodeList result = GreedyMISLabelingAlgorithm.searchAll(new RouteItem[] {item(0), item(1)}, s);
        assertEquals(Set.of(a, c), chosen(result, s));
        // a, with the highest profit of 3, comes first in the result.
        assertEquals(a, s.nodeToLabel.get(result.get(0)));
    }

    @Test
    void aHeavilyPenalisedOverlapDropsTheNeighbourAndLeavesItsItemUnlabeled() {
        LabelLayoutBase a = box(0), b = box(50), c = box(5);
        BaseSearch s = search(a, b, c, 200);
        TNodeList result = GreedyMISLabelingAlgorithm.searchAll(new RouteItem[] {item(0), item(1)}, s);
        // b stays out too, since item 0 already has a, and item 1 is left with no label.
        assertEquals(Set.of(a), chosen(result, s));
    }
}
