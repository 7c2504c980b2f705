package diagram.view;

import app.graph.DoubleListener;
import app.graph.Measured;
import app.graph.Value;
import java.awt.geom.AffineTransform;

/**
 * A transform that goes from one affine transform to another as its value goes from 0 to 1; the animations read its
 * current offset and rows through {@link #startValue}, {@link #endValue}, {@link #startMeasure} and
 * {@link #endMeasure}.
 */
public class AnimationSpec implements DoubleListener {
    private final double[] from = new double[6];
    private final double[] to = new double[6];
    private final double[] current = new double[6];

    public AnimationSpec(final AffineTransform from, final AffineTransform to) {
        from.getMatrix(this.from);
        to.getMatrix(this.to);
        // Fills current with the start matrix, so the readers see the from transform before the
        // first update.
        setValue(0);
    }

    /** Interpolates every entry of the matrix (m00, m10, m01, m11, m02, m12). */
    public void setValue(final double t) {
        for (int i = 0; i < 6; i++) {
            // Interpolation is linear: an entry going from 2 to 4 reads 3 at t 0.5. A t outside 0
            // to 1 extrapolates past the ends.
            this.current[i] = this.from[i] + t * (this.to[i] - this.from[i]);
        }
    }

    static Value startValue(final AnimationSpec s) {
        // Index 4 is m02, the x offset, and index 5 is m12, the y offset. The value is read live,
        // so later setValue calls show through.
        return () -> s.current[4];
    }

    static Value endValue(final AnimationSpec s) {
        return () -> s.current[5];
    }

    static Measured startMeasure(final AnimationSpec s) {
        return row(s, 0);
    }

    static Measured endMeasure(final AnimationSpec s) {
        return row(s, 2);
    }

    /**
     * Row 0 is (m00, m10) and row 2 is (m01, m11), read live from current.
     */
    private static Measured row(final AnimationSpec s, final int i) {
        return new Measured() {
            public double getArea() {
                return s.current[i];
            }

            public double getPerimeter() {
                return s.current[i + 1];
            }
        };
    }
}
