/*
 * Two indices, a minimum, a maximum, and a position that starts as NaN.
 */
package app.layout.extras.routing;

final class SlotBounds {
    int[] indices = new int[2];
    double minimum,
            maximum,
            position = Double.NaN;
}
