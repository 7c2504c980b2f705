/*
 * Falloff of sqrt(1 - x), falling from 1 at x = 0 to 0 at x = 1, for example 0.5 at x = 0.75, and
 * zero for x of 1 or more.
 */
package layout.organic.force;

class SquareRootFalloff implements Falloff {
    public double evaluate(double x) {
        if (isSaturated(x)) {
            return 0.0;
        }

        return Math.sqrt(1.0 - x);
    }

    public boolean isSaturated(double x) {
        return x >= 1.0;
    }

    public String describe() {
        return "Sqrt Neg";
    }
}
