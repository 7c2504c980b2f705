package diagram.view;

import java.awt.geom.Rectangle2D;

/**
 * This interface can be used to receive regions of a diagram.
 */
public interface RegionCallback {

    /**
     * Allows to process the given region of a specified diagram.
     *
     * @param diagram the diagram in which the region is contained
     * @param region  one region of <code>diagram</code>
     */
    public void accept(Diagram diagram, Rectangle2D region);
}
