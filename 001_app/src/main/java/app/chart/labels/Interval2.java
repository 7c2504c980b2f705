/*
 * Range on one axis, used for overlap and containment tests and built either directly or from the
 * x or y extent of a rectangle.
 */
package app.chart.labels;

import app.geom.hull.Rect;

/**
 * Closed interval between a minimum and a maximum.
 */
class Interval2 {
    private double min;
    private double max;

    Interval2(double min, double max) {
        setMin(min);
        setMax(max);
    }

    double getMin() {
        return min;
    }

    void setMin(double min) {
        this.min = min;
    }

    double getMax() {
        return max;
    }

    void setMax(double max) {
        this.max = max;
    }

    /**
     * Both ends are inclusive, so [0,2] and [2,5] overlap.
     */
    boolean overlaps(Interval2 other) {
        return this.min <= other.getMax() && this.max >= other.getMin();
    }

    boolean contains(double value) {
        return value >= min && value <= max;
    }

    /**
     * When horizontal is true the x extent is used, so x=3 with width 4 gives [3,7]; otherwise the
     * y extent is used.
     */
    static Interval2 intervalOf(Rect bounds, boolean horizontal) {
        if (horizontal) {
            return new Interval2(bounds.getX(), bounds.getX() + bounds.getWidth());
        }
        return new Interval2(bounds.getY(), bounds.getY() + bounds.getHeight());
    }
}
