/*
 * Falloff that is zero up to 0.75 and then rises as 4x - 3, reaching 1 at x = 1.
 */
package layout.organic.force;

class LinearFalloff implements Falloff {
    public double evaluate(double x) {
        if (isSaturated(x)) {
            return 0.0;
        }

        return 4.0 * x - 3.0;
    }

    public boolean isSaturated(double x) {
        return x <= 0.75;
    }

    public String describe() {
        return "Linear 0.75";
    }
}
