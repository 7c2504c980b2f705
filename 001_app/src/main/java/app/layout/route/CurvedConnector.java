/*
 * Adds intermediate route points between two points, along a curve that blends a straight line
 * with a quarter circle. When the two side flags differ, one curve spans the whole distance. When
 * they match, each half of the distance gets its own curve, one leaving from and one reaching to.
 * The blend comes from the slope when smoothing is on, otherwise from the fixed curvature.
 */
package app.layout.route;

import app.reflect.LayoutNodeList;

class CurvedConnector extends ConnectorBase
{
	private boolean smooth = true;
	private static final double BEND_FACTOR = 0.125;
	/**
	 * Gives straightness as 1 - curvature whenever smoothing is off: 0.5 blends line and arc
	 * equally, and 1 gives a pure arc.
	 */
	private double curvature = 0.5;
    
	boolean isSmooth() {
		return smooth;
	}

	void setSmooth(boolean smooth) {
		this.smooth = smooth;
	}

	double getCurvature() {
		return curvature;
	}

	void setCurvature(double curvature) {
		this.curvature = curvature;
	}
	
	CurvedConnector() {
	}

	/**
	 * Turns smoothing off, so the given curvature alone sets the shape.
	 */
	CurvedConnector(double curvature)
    {
        this.smooth = false;
        this.curvature = curvature;
    }
    
    protected void addPoints(final LayoutNodeList list, final RoutePoint from, final RoutePoint to, final boolean b, final boolean b2)
    {
    	final boolean inv = RouteFlags.flag;
        final boolean steepTo = from.isSteepTo(to);
        double dx = to.x - from.x;
        double dy = RoutePoint.slopeOf(from.y, to.y, steepTo);
        // A slope smaller than 1.0E-4 in size adds no points at all.
        if (Math.abs(dy) < 1.0E-4) {
            return;
        }
        // The point count is at least 1 and grows with the distance between the two points over
        // the spacing.
        final int max = Math.max(1, (int)Math.floor(Math.hypot(dx, dy) / this.getSpacing()));
        double value = 0.0;
        double step;
        int firstHalfCount;
        int secondHalfCount;
        double straightness;
        // step is the parameter step, straightness blends the straight part against the quarter-circle part
        shape: {
            // With b false, every point comes from the first loop and values step up from 0; with
            // b true, every point comes from the second loop and values step down from 1. For max
            // 3, step is 0.25, giving values 0.25, 0.5 and 0.75.
            if (b != b2) {
                step = 1.0 / (max + 1);
                firstHalfCount = (b ? 0 : max);
                secondHalfCount = (b ? max : 0);
                value = (b ? 1.0 : 0.0);
                if (this.smooth) {
                    // A steeper slope gives a smaller straightness, down to 0 at slope pi/4 or more, which
                    // means a pure arc.
                    straightness = 0.5 - Math.min(2.0 * Math.abs(dy) / Math.PI, 0.5);
                    if (!inv) {
                        break shape;
                    }
                }
                straightness = 1.0 - this.curvature;
                if (!inv) {
                    break shape;
                }
            }
            // Matching flags split the points and halve dx and dy. For max 3, step is 0.5: the
            // first half gets one point at value 0.5, and the second half gets two, at 1.0 and
            // 0.5.
            step = 2.0 / (max + 1);
            firstHalfCount = max / 2;
            secondHalfCount = max - firstHalfCount;
            dx /= 2.0;
            dy /= 2.0;
            if (this.smooth) {
                if (dx == 0.0) {
                    // A run with no x change gets its own rule: straightness falls from 1 to 0 as
                    // the halved |dy| grows to 2π/3.
                    straightness = 1.0 - Math.min(1.5 * Math.abs(dy) / Math.PI, 1.0);
                    if (!inv) {
                        break shape;
                    }
                }
                if (dy == 0.0) {
                    straightness = 1.0;
                    if (!inv) {
                        break shape;
                    }
                }
                // straightness is capped at 1, which makes the curve a straight line.
                straightness = Math.min(1.0, Math.abs(dx / ((from.x + dx / 2.0) * dy) * BEND_FACTOR * Math.PI / dy));
                if (inv) {
                    straightness = 1.0 - this.curvature;
                }
            }
            else {
                straightness = 1.0 - this.curvature;
            }
        }
        double curveX = 0.0;
        double curveY = 0.0;
        int i = 0;
        int start;
        while (true) {
            if (i < firstHalfCount) {
                value += step;
                final double angle = value * Math.PI / 2.0;
                // Blends a straight line (weight straightness) with a quarter circle (weight 1 - straightness) at
                // parameter value.
                curveX = 1.0 - (straightness * (1.0 - value) + (1.0 - straightness) * Math.cos(angle));
                curveY = straightness * value + (1.0 - straightness) * Math.sin(angle);
                start = (b ? 1 : 0);
                if (inv) {
                    break;
                }
                double offsetX;
                double offsetY;
                // b true keeps (curveX, curveY) and b false swaps them, which picks the axis that
                // moves first. For a pure arc at value 0.25, curveX is about 0.08 and curveY about
                // 0.38.
                if (start != 0) {
                    offsetX = curveX;
                    offsetY = curveY;
                    if (inv) {
                        offsetX = curveY;
                        offsetY = curveX;
                    }
                }
                else {
                    offsetX = curveY;
                    offsetY = curveX;
                }
                list.add(RoutePoint.of(from.x + offsetX * dx, from.y + offsetY * dy));
                ++i;
                if (!inv) {
                    continue;
                }
            }
            // Reflecting value around 1 lets the second loop count down from where the first
            // stopped. For max 3 in the split case, value becomes 1.5, so the second loop starts
            // at 1.0, where both curve coordinates are 1.
            value = 2.0 - value;
            start = 0;
            break;
        }
        int j = start;
        while (j < secondHalfCount) {
            value -= step;
            final double angle = value * Math.PI / 2.0;
            curveX = 1.0 - (straightness * (1.0 - value) + (1.0 - straightness) * Math.cos(angle));
            curveY = straightness * value + (1.0 - straightness) * Math.sin(angle);
            double offsetX;
            double offsetY;
            if (b2) {
                offsetX = curveX;
                offsetY = curveY;
                if (inv) {
                    offsetX = curveY;
                    offsetY = curveX;
                }
            }
            else {
                offsetX = curveY;
                offsetY = curveX;
            }
            // Second-half points are measured back from to, so the curve arrives there as a mirror
            // of how it leaves.
            list.add(RoutePoint.of(to.x - offsetX * dx, to.y - offsetY * dy));
            ++j;
            if (inv) {
                break;
            }
        }
    }
}
