/*
 * Classifies the segment between two Endpoints once, at construction: equal x makes it x-aligned,
 * equal y makes it y-aligned, and anything else makes it inactive. hitTest answers only rays whose
 * orientation matches. It returns an AnchorRule with half the ray's weight when the ray origin
 * lies within the threshold of the segment's line and the segment's span overlaps the ray's range;
 * otherwise it returns AnchorRule.DEFAULT. move shifts both endpoints by the same amount.
 */
package diagram.view;

import app.geom.hull.Point2;

/**
 * Line segment that knows whether it's horizontal or vertical.
 *
 */
public final class OrthogonalSegment {
	final boolean xAligned;
	private final Endpoint start;
	private final Endpoint end;

	private final boolean active;

	public Endpoint getEnd() {
		return this.end;
	}

	public Endpoint getStart() {
		return this.start;
	}


	void move(double x, double y) {
		this.start.moveBy(x, y);
		this.end.moveBy(x, y);
	}

	/**
	 * Creates a segment between {@code a} and {@code b}.
	 */

	public OrthogonalSegment(final Endpoint a, final Endpoint b) {
		boolean flowFlag = Diagram.flowFlag;
		double dx = a.getLocation().x - b.getLocation().x;
		double dy = a.getLocation().y - b.getLocation().y;
		// Example: (5,0)-(5,10) gives dx=0 and dy=-10, so the segment is x-aligned and active.
		// Coincident points also count when their y offsets differ.
		if (dx == 0.0D && (dy != 0.0D || a.getYOffset() != b.getYOffset()) && !flowFlag) {
			this.xAligned = true;
			this.active = true;
		} else if (dy == 0.0D && (dx != 0.0D || a.getXOffset() != b.getXOffset()) && !flowFlag) {
			this.xAligned = false;
			this.active = true;
		} else {
			// Diagonal points such as (0,0)-(3,4) land here, and hitTest always returns DEFAULT
			// for them. xAligned is still assigned because a final field needs a value on every
			// path.
			this.active = false;
			this.xAligned = true;
		}

		this.start = a;
		this.end = b;

	}

	AnchorRule hitTest(final Ray ray, final Point2 offset, final double dx, final double dy, final double threshold) {
		if (!this.active) {
			return AnchorRule.DEFAULT;
		} else if (this.xAligned != (ray.getOrientation() == 1)) {
			return AnchorRule.DEFAULT;
		} else {
			Point2 rayOrigin = ray.getOrigin();
			if (this.xAligned) {
				double xdiff = rayOrigin.x - this.start.getX(dx);
				// The test is strict: a distance exactly equal to the threshold misses.
				if (Math.abs(xdiff) < threshold) {
					double minY = Math.min(this.start.getY(dy), this.end.getY(dy));
					double maxY = Math.max(this.start.getY(dy), this.end.getY(dy));
					// The overlap test is also strict. A segment from y=0 to 10 against a ray
					// range of 10..20 fails, because 10 > 10 is false.
					if (minY < ray.getMax() && maxY > ray.getMin()) {
						return ray instanceof Hinge ? new HingeRuleX(this, 0.5D * ray.getWeight(), null, true, offset.x + dx + xdiff, ray.getUserData(), ray) : AnchorRule.createWithUserData(0.5D * ray.getWeight(), ray, true, offset.x + dx + xdiff, ray.getUserData());
					}
				}
			} else {
				double ydiff = rayOrigin.y - this.start.getY(dy);
				if (Math.abs(ydiff) < threshold) {
					double minX = Math.min(this.start.getX(dx), this.end.getX(dx));
					double maxX = Math.max(this.start.getX(dx), this.end.getX(dx));
					if (minX < ray.getMax() && maxX > ray.getMin()) {
						return ray instanceof Hinge ? new HingeRuleY(this, 0.5D * ray.getWeight(), null, false, offset.y + dy + ydiff, ray.getUserData(), ray) : AnchorRule.createWithUserData(0.5D * ray.getWeight(), ray, false, offset.y + dy + ydiff, ray.getUserData());
					}
				}
			}

			return AnchorRule.DEFAULT;
		}
	}

	static Endpoint startOf(final OrthogonalSegment segment) {
		return segment.start;
	}

	static Endpoint endOf(final OrthogonalSegment segment) {
		return segment.end;
	}

}
