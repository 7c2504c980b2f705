package diagram.view;

import app.reflect.Navigable;

/**
 * Supplies control points.
 */
public interface Supplier extends Navigable {
    ControlPoint get();
}
