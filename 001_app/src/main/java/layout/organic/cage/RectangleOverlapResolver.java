/*
 * Removes overlap between two fields' bounds by shrinking the Rectangles in place. It first
 * chooses an axis, then trims half the overlap from each rectangle, rounding up, while keeping
 * their outer edges fixed.
 */
package layout.organic.cage;

import app.geom.hull.Visitor;

import java.awt.Rectangle;

class RectangleOverlapResolver implements Visitor {
    private final OverlapRemovalLayout owner;

    RectangleOverlapResolver(OverlapRemovalLayout overlapRemovalLayout) {
        this.owner = overlapRemovalLayout;
    }

    @Override // app.geom.hull.Visitor
    public void visit(Object obj, Object obj2) {
        int i;
        Rectangle rectangle = ((BaseField) obj).bounds;
        Rectangle rectangle2 = ((BaseField) obj2).bounds;
        Rectangle intersection = rectangle.intersection(rectangle2);
        // An overlap with zero width or zero height has no area, so nothing is changed.
        if (intersection.width == 0 || intersection.height == 0) {
            return;
        }
        // i != 0: the overlap is removed by shrinking the rectangles horizontally
        if (OverlapRemovalLayout.getOverlapMode(this.owner) == 0) {
            i = intersection.width < intersection.height ? 1 : 0;
        } else if (OverlapRemovalLayout.getOverlapMode(this.owner) == 1) {
            // Mode 1 compares the centre offsets: x1 - x2 + (w1 - w2) / 2 is the horizontal
            // distance between the centres, computed with integer division.
            i = Math.abs((rectangle.x - rectangle2.x) + ((rectangle.width - rectangle2.width) / 2)) > Math.abs((rectangle.y - rectangle2.y) + ((rectangle.height - rectangle2.height) / 2)) ? 1 : 0;
        } else if (OverlapRemovalLayout.isLeftOf(rectangle, rectangle2)) {
            // The smaller of the two vertical penetrations is compared with the smaller of the two
            // horizontal ones; the axis with less penetration is chosen.
            int min = Math.min((rectangle2.y + rectangle2.height) - rectangle.y, (rectangle.y + rectangle.height) - rectangle2.y);
            i = Math.min((rectangle2.x + rectangle2.width) - rectangle.x, (rectangle.x + rectangle.width) - rectangle2.x) < min ? 1 : 0;
        } else if (OverlapRemovalLayout.isLeftOf(rectangle2, rectangle)) {
            int min2 = Math.min((rectangle.y + rectangle.height) - rectangle2.y, (rectangle2.y + rectangle2.height) - rectangle.y);
            i = Math.min((rectangle.x + rectangle.width) - rectangle2.x, (rectangle2.x + rectangle2.width) - rectangle.x) < min2 ? 1 : 0;
        } else {
            // Without a left-of relation this mode falls back to the mode 0 rule.
            i = intersection.width < intersection.height ? 1 : 0;
        }
        if (i != 0) {
            if (rectangle2.x >= rectangle.x && rectangle2.x < rectangle.x + rectangle.width) {
                // Half the overlap, rounded up. With rect x=0,w=10 and rect2 x=6,w=10, shift is 2:
                // rect becomes 0..8 and rect2 becomes 8..16, so they meet at 8.
                int shift = ((1 + rectangle.x + rectangle.width) - rectangle2.x) / 2;
                // A shift that would use up either width leaves both rectangles unchanged.
                if (shift >= rectangle.width || shift >= rectangle2.width) {
                    return;
                }
                rectangle.width -= shift;
                rectangle2.x += shift;
                rectangle2.width -= shift;
                return;
            }
            // The mirror case, for when rect starts inside rect2.
            if (rectangle.x >= rectangle2.x && rectangle.x < rectangle2.x + rectangle2.width) {
                int shift = ((1 + rectangle2.x + rectangle2.width) - rectangle.x) / 2;
                if (shift < rectangle.width && shift < rectangle2.width) {
                    rectangle2.width -= shift;
                    rectangle.x += shift;
                    rectangle.width -= shift;
                }
            }
        } else {
            if (rectangle2.y >= rectangle.y && rectangle2.y < rectangle.y + rectangle.height) {
                // The vertical version of the same halving, applied to y and height.
                int shift = ((1 + rectangle.y + rectangle.height) - rectangle2.y) / 2;
                if (shift >= rectangle.height || shift >= rectangle2.height) {
                    return;
                }
                rectangle.height -= shift;
                rectangle2.y += shift;
                rectangle2.height -= shift;
                return;
            }
            if (rectangle.y >= rectangle2.y && rectangle.y < rectangle2.y + rectangle2.height) {
                int shift = ((1 + rectangle2.y + rectangle2.height) - rectangle.y) / 2;
                if (shift < rectangle.height && shift < rectangle2.height) {
                    rectangle2.height -= shift;
                    rectangle.y += shift;
                    rectangle.height -= shift;
                }
            }
        }
    }
}
