package diagram.view;

/** One piece of a cubic spline in one coordinate: a + b t + c t^2 + d t^3 for t in [0, 1]. */
final class CubicSegment {
    private final float a, b, c, d;

    CubicSegment(float a, float b, float c, float d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    float evaluate(float t) {
        // Horner form of the cubic: at t = 0 this is a, and at t = 1 it is a + b + c + d.
        return ((d * t + c) * t + b) * t + a;
    }
}
