package diagram.view;

/** A span of a table-like layout: where it ends, and what it carries (null for nothing). */
abstract class SpanBase {
    final double end;
    final Object data;

    /**
     * Both fields are fixed at construction.
     */
    SpanBase(double end, Object data) {
        this.end = end;
        this.data = data;
    }
}
