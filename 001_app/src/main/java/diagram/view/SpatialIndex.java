package diagram.view;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * The items painted in a region, with their bounds, as a renderer records them for later hit tests. Mode 0 means
 * the index records nothing.
 */
public class SpatialIndex {
    private final Rectangle2D.Double area = new Rectangle2D.Double();
    private final List items = new ArrayList();
    private final List bounds = new ArrayList();
    private final int mode = 1;

    /**
     * The indexed area is kept; only the items and their bounds are dropped.
     */
    public void clear() {
        items.clear();
        bounds.clear();
    }

    public void setBounds(double x, double y, double w, double h) {
        area.setRect(x, y, w, h);
    }

    public int getMode() {
        return mode;
    }

    /** Records the item when its bounds meet the indexed area. */
    public void add(Object item, Rectangle2D itemBounds) {
        // An empty area records every item; otherwise only items whose bounds intersect the area
        // are recorded.
        if (mode != 0 && (area.isEmpty() || area.intersects(itemBounds))) {
            // Items and bounds are added in pairs, so entries at equal indices belong together.
            items.add(item);
            bounds.add(itemBounds);
        }
    }
}
