/*
 * Plain holder for four layout node slots, with no behavior.
 */
package app.routing;

import app.reflect.LayoutNode;

class NodeQuad {
    LayoutNode first, second, third, fourth;
}
