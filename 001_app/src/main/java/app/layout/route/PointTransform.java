/*
 * Turns a point list into another list, using an anchor array.
 */
package app.layout.route;

import java.util.List;

interface PointTransform
{
    List transform(final List list, final Anchor[] anchors);
}
