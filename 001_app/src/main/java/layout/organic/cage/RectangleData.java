/*
 * Plain holder for a count, two int arrays and a cell array.
 */
package layout.organic.cage;

import app.reflect.LayoutNode;

final class RectangleData {
    int size;
    int[] xs;
    LayoutNode[] cells;
    int[] ys;
}
