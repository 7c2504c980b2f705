/*
 * Adapts an IntersectionSolver to IntersectionAlgorithm, while its nested handler adapts a Visitor
 * to IntersectionHandler.
 */
package com.intellij.openapi.graph.impl.geom;

import app.geom.IntersectionSolver;
import app.geom.hull.Visitor;

import com.intellij.openapi.graph.geom.IntersectionAlgorithm;
import com.intellij.openapi.graph.impl.GraphBase;

public class IntersectionAlgorithmImpl extends GraphBase implements IntersectionAlgorithm {
    private final IntersectionSolver _delegee;

    public IntersectionAlgorithmImpl(IntersectionSolver delegee) {
        super(delegee);
        this._delegee = delegee;
    }

    public static class IntersectionHandlerImpl extends GraphBase implements IntersectionHandler {
        private final Visitor _delegee;

        public IntersectionHandlerImpl(Visitor delegee) {
            super(delegee);
            this._delegee = delegee;
        }

        public void checkIntersection(Object o1, Object o2) {
            // Both arguments pass through unwrap with Object.class before visit, and their order
            // o1, o2 is kept.
            this._delegee.visit(unwrap(o1, Object.class), unwrap(o2, Object.class));
        }
    }
}
