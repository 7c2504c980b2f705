/*
 * Declares a priority queue of layout nodes keyed by double priorities, with membership tests, key
 * lowering and release.
 */
package app.ds;

import app.reflect.LayoutNode;

public interface DoubleQueue {

    boolean isEmpty();

    boolean contains(LayoutNode n);

    void insert(LayoutNode n, double k);

    LayoutNode poll();

    LayoutNode peek();

    void decreaseKey(LayoutNode n, double k);

    void clear();

    double priorityOf(LayoutNode n);

    void release();
}
