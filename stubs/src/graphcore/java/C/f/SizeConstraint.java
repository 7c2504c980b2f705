// Stand-in for the graph library's absent core: the size limits of a node realizer
package C.f;

import java.awt.geom.Dimension2D;

/** The least and the largest size a node may take. */
public class SizeConstraint {
    private final Dimension2D minSize;
    private final Dimension2D maxSize;

    public SizeConstraint(final Dimension2D minSize, final Dimension2D maxSize) {
        this.minSize = minSize;
        this.maxSize = maxSize;
    }

    public Dimension2D getMinSize() {
        return this.minSize;
    }
}
