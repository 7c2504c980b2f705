/*
 * Fixed scalar: getValue and getFactor both return the value given to the constructor. The three
 * setters ignore their argument, so the shared ZERO and ONE constants cannot change.
 */
package diagram.view;

import diagram.metric.ScalarSource;

final class Ratio implements ScalarSource, ScalarValue
{
    public static final Ratio ZERO;
    public static final Ratio ONE;
    private final double value;
    
    static {
        ZERO = new Ratio(0.0);
        ONE = new Ratio(1.0);
    }
    
    public Ratio(final double value) {
        this.value = value;
    }
    
    public void setValue(final double value) {
    }
    
    public void setLimit(final double limit) {
    }
    
    public void setOffset(final double offset) {
    }
    
    public double getValue() {
        return this.value;
    }
    
    public double getFactor() {
        return this.value;
    }
}
