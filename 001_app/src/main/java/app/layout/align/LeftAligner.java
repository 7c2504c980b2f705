/*
 * Sets the target's offset to the left edge (minimum x) of the listed items' combined bounds,
 * shifted left by the target extent's margin.
 */
package app.layout.align;

import java.awt.geom.Rectangle2D;
import java.util.List;

class LeftAligner extends Aligner
{
    protected void align(final AlignTarget alignTarget, final List list, final Rectangle2D rectangle2D, final double n)
    {
        final Extent extent = alignTarget.getExtent();
        final Rectangle2D boundsOf = boundsOf(list);
        alignTarget.setOffset(-extent.getMargin() + boundsOf.getMinX());
    }
}
