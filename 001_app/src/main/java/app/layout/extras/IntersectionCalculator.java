package app.layout.extras;

import app.geom.hull.Point2;

/**
 * Implementations are registered under SOURCE_KEY or TARGET_KEY, so the same type serves either
 * end of an edge.
 */
public interface IntersectionCalculator {
    /**
     * The data provider key to register an intersection calculator for an edge's source.
     */
    Object SOURCE_KEY = "y.layout.IntersectionCalculator.SOURCE_INTERSECTION_CALCULATOR_DPKEY";
    /**
     * The data provider key to register an intersection calculator for an edge's target.
     */
    Object TARGET_KEY = "y.layout.IntersectionCalculator.TARGET_INTERSECTION_CALCULATOR_DPKEY";

    Point2 calculate(LayoutBox box, double x1, double y1, double w, double h);
}
