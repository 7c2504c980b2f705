package diagram.view;

import app.graph.Measured;

/** The rows of the identity transform, as the animations' constant rows: MIN is (1, 0), MAX is (0, 1). */
final class BoundTarget {
    /**
     * These are shared constants whose values never change, so every animation may hold the same
     * two instances.
     */
    static final Measured MIN = new Row(1, 0);
    static final Measured MAX = new Row(0, 1);

    private BoundTarget() {
    }

    private static final class Row implements Measured {
        private final double first;
        private final double second;

        Row(final double first, final double second) {
            this.first = first;
            this.second = second;
        }

        public double getArea() {
            return this.first;
        }

        public double getPerimeter() {
            return this.second;
        }
    }
}
