package diagram.view;

import app.geom.hull.Constraint;

/**
 * The box of a label while a layout morph moves it: from its old box (first) to its new one;
 * second is the box at the current moment, which the morph's label model hands out.
 */
final class InterpolatedPair {
    final Constraint first;
    final Constraint second;
    private final Constraint target;

    InterpolatedPair(Constraint from, Constraint to) {
        // All three are new objects, never the caller's own instances.
        this.first = new Constraint(from);
        this.target = new Constraint(to);
        // The current box starts as the old box, as at t = 0.
        this.second = new Constraint(from);
    }

    /** Sets the current box to from * a + to * b (a = 1 - t, b = t). */
    void interpolate(double a, double b) {
        double upX = a * first.getUpX() + b * target.getUpX(), upY = a * first.getUpY() + b * target.getUpY();
        // The blended up vector is scaled back to unit length: halfway between (1, 0) and (0, 1)
        // gives (0.5, 0.5), length 0.707, then (0.707, 0.707).
        double len = Math.hypot(upX, upY);
        // When the ups cancel, such as opposite ups at t = 0.5, the old up is kept instead of
        // dividing by zero.
        second.setFrom(new Constraint(a * first.getAnchorX() + b * target.getAnchorX(),
                a * first.getAnchorY() + b * target.getAnchorY(),
                a * first.getWidth() + b * target.getWidth(),
                a * first.getHeight() + b * target.getHeight(),
                len > 0 ? upX / len : first.getUpX(), len > 0 ? upY / len : first.getUpY()));
    }
}
