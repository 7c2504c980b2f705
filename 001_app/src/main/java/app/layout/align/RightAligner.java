/*
 * Sets the target's offset to the right edge of the listed items' bounds plus n, less the extent
 * margin: an edge at 100, n 5 and margin 10 give 95.
 */
package app.layout.align;

import java.awt.geom.Rectangle2D;
import java.util.List;

class RightAligner extends Aligner
{
    protected void align(final AlignTarget alignTarget, final List list, final Rectangle2D rectangle2D, final double n)
    {
        final Extent extent = alignTarget.getExtent();
        final Rectangle2D boundsOf = boundsOf(list);
        alignTarget.setOffset(-extent.getMargin() + (boundsOf.getMaxX() + n));
    }
}
