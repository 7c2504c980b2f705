/*
 * Supplies a minimum and a maximum size, each as a DoublePoint.
 */
package diagram.view;

import app.geom.hull.DoublePoint;

public interface SizeProvider {
    /**
     * 最小尺寸。
     */
    public DoublePoint getMinSize();

    /**
     * 最大尺寸。
     */
    public DoublePoint getMaxSize();
}
