package diagram.view;

import app.reflect.LayoutNode;
import java.awt.geom.Rectangle2D;

import app.layout.extras.LayoutDataProvider2;
import app.layout.extras.LayoutGraph2;

/** Adjusts the area a layout morph brings into view. */
public interface ViewFactory {
    Rectangle2D adjustBounds(LayoutGraph2 graph, LayoutDataProvider2 layout, Rectangle2D bounds);
}
