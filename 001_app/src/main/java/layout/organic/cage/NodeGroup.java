/*
 * Holds an array of layout nodes together with an int array.
 */
package layout.organic.cage;

import app.reflect.LayoutNode;

final class NodeGroup {

    LayoutNode[] nodes;
    int[] indices;
}
