package diagram.view;

import diagram.graph.ValueSource;

/**
 * Holds a value and returns it multiplied by a fixed factor.
 */
final class ScaledValue implements ValueSource {

    /**
     * The factor is fixed at construction and only value changes, e.g. factor 2 with value 3.5
     * gives 7.0.
     */
    private final double factor;
    private double value;

    /**
     * Creates a new instance with the specified factor.
     */
    public ScaledValue(double factor) {
        this.factor = factor;
    }

    /**
     * Returns factor times the current value.
     */
    public double getScaledValue() {
        return value * factor;
    }

    /**
     * Sets the value that this object should return times its factor.
     */
    public void setValue(double value) {
        this.value = value;
    }
}
