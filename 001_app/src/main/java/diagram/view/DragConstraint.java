package diagram.view;

import app.geom.hull.Point2;

/**
 * The position a segment drag may reach: each axis starts at the pointer and is fixed by the first offset that a
 * constrained end asks for; a second, different offset on the same axis, or a reset, makes the drag invalid.
 */
final class DragConstraint {
    final Axis horizontal;
    final Axis vertical;
    private boolean valid = true;

    DragConstraint(final Point2 pressPoint, final double x, final double y) {
        this.horizontal = new Axis(pressPoint.getX(), x);
        this.vertical = new Axis(pressPoint.getY(), y);
    }

    void reset() {
        // Once reset, the drag stays invalid; nothing here makes it valid again.
        this.valid = false;
    }

    boolean isValid() {
        return this.valid && this.horizontal.valid && this.vertical.valid;
    }

    /** Fixes the offset on the segment's axis: 0 horizontal segment (y), 1 vertical (x), else both. */
    void adjust(final double dx, final double dy, final byte orientation) {
        if (orientation != 1) {
            this.vertical.add(dy);
        }
        if (orientation != 0) {
            this.horizontal.add(dx);
        }
    }

    static final class Axis {
        private final double base;
        private double value;
        private boolean fixed;
        boolean valid = true;

        Axis(final double base, final double pointer) {
            this.base = base;
            // Until an offset fixes it, the axis keeps the pointer's position.
            this.value = pointer;
        }

        void add(final double offset) {
            // For example, base 100 and offset 5 fix the axis at 105. A later offset of 5 keeps it
            // valid, but 6 does not.
            final double v = this.base + offset;
            if (!this.fixed) {
                this.value = v;
                this.fixed = true;
            } else if (Math.abs(this.value - v) > 1e-9) {
                this.valid = false;
            }
        }

        double getValue() {
            return this.value;
        }
    }
}
