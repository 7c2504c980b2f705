package app.layout.route;

import app.reflect.LayoutNodeList;

/**
 * Adds intermediate points that bend from one route point to the next along quarter-circle shaped
 * curves.
 */
class CurvedConnector extends ConnectorBase
{
	private boolean smooth = true;
	private static final double BEND_FACTOR = 0.125;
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
	 * Giving an explicit curvature turns smoothing off, so the curve shape comes only from that
	 * curvature.
	 */
	CurvedConnector(double curvature)
    {
        this.smooth = false;
        this.curvature = curvature;
    }
    
    protected void addPoints(final LayoutNodeList list, final RoutePoint routePoint, final RoutePoint routePoint2, final boolean b, final boolean b2)
    {
    	final boolean inv = RouteFlags.flag;
        final boolean steepTo = routePoint.isSteepTo(routePoint2);
        double x = routePoint2.x - routePoint.x;
        double slopeOf = RoutePoint.slopeOf(routePoint.y, routePoint2.y, steepTo);
        // An almost zero vertical change gives no curve, so no points are added.
        if (Math.abs(slopeOf) < 1.0E-4) {
            return;
        }
        // The point count is at least 1 and grows with the distance between the two points over
        // the spacing.
        final int max = Math.max(1, (int)Math.floor(Math.hypot(x, slopeOf) / this.getSpacing()));
        double value = 0.0;
        double n3;
        int n;
        int n2;
        double min;
        // n3 is the parameter step, min blends the straight part against the quarter-circle part
        shape: {
            // Ends with different flags get one curve over the whole span; equal flags split the
            // span into two mirrored half curves.
            if (b != b2) {
                n3 = 1.0 / (max + 1);
                n = (b ? 0 : max);
                n2 = (b ? max : 0);
                value = (b ? 1.0 : 0.0);
                if (this.smooth) {
                    // A steeper slope gives a smaller min, down to 0 at slope pi/4 or more, which
                    // means a pure arc.
                    min = 0.5 - Math.min(2.0 * Math.abs(slopeOf) / 3.141592653589793, 0.5);
                    if (!inv) {
                        break shape;
                    }
                }
                min = 1.0 - this.curvature;
                if (!inv) {
                    break shape;
                }
            }
            // For example, max 3 gives step 0.5, with one point on the first half and two on the
            // second.
            n3 = 2.0 / (max + 1);
            n = max / 2;
            n2 = max - n;
            x /= 2.0;
            slopeOf /= 2.0;
            if (this.smooth) {
                if (x == 0.0) {
                    min = 1.0 - Math.min(1.5 * Math.abs(slopeOf) / 3.141592653589793, 1.0);
                    if (!inv) {
                        break shape;
                    }
                }
                if (slopeOf == 0.0) {
                    min = 1.0;
                    if (!inv) {
                        break shape;
                    }
                }
                // min is capped at 1, which makes the curve a straight line.
                min = Math.min(1.0, Math.abs(x / ((routePoint.x + x / 2.0) * slopeOf) * 0.125 * 3.141592653589793 / slopeOf));
                if (inv) {
                    min = 1.0 - this.curvature;
                }
            }
            else {
                min = 1.0 - this.curvature;
            }
        }
        double x2 = 0.0;
        double y = 0.0;
        int i = 0;
        int start;
        while (true) {
            if (i < n) {
                value += n3;
                final double n6 = value * 3.141592653589793 / 2.0;
                // Blends a straight line (weight min) with a quarter circle (weight 1 - min) at
                // parameter value.
                x2 = 1.0 - (min * (1.0 - value) + (1.0 - min) * Math.cos(n6));
                y = min * value + (1.0 - min) * Math.sin(n6);
                start = (b ? 1 : 0);
                if (inv) {
                    break;
                }
                double n7;
                double n8;
                if (start != 0) {
                    n7 = x2;
                    n8 = y;
                    if (inv) {
                        n7 = y;
                        n8 = x2;
                    }
                }
                else {
                    n7 = y;
                    n8 = x2;
                }
                list.add(RoutePoint.of(routePoint.x + n7 * x, routePoint.y + n8 * slopeOf));
                ++i;
                if (!inv) {
                    continue;
                }
            }
            // Reflects the parameter so the second half walks back from the far end.
            value = 2.0 - value;
            start = 0;
            break;
        }
        int j = start;
        while (j < n2) {
            value -= n3;
            final double n6 = value * 3.141592653589793 / 2.0;
            x2 = 1.0 - (min * (1.0 - value) + (1.0 - min) * Math.cos(n6));
            y = min * value + (1.0 - min) * Math.sin(n6);
            double n7;
            double n8;
            if (b2) {
                n7 = x2;
                n8 = y;
                if (inv) {
                    n7 = y;
                    n8 = x2;
                }
            }
            else {
                n7 = y;
                n8 = x2;
            }
            // Second-half points are measured back from the end point, which makes them mirror the
            // first half.
            list.add(RoutePoint.of(routePoint2.x - n7 * x, routePoint2.y - n8 * slopeOf));
            ++j;
            if (inv) {
                break;
            }
        }
    }
}
