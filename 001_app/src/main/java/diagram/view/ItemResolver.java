package diagram.view;

import app.geom.hull.Rect;

/**
 * Computes a rectangle for a graph item.
 */
public interface ItemResolver {
    Rect resolve(GraphItem item);
}
