/*
 * Base for one corner of an orthogonal route: a port edge, a center point and a direction kind are
 * fixed at construction, while offset, extent, bend, range and a flag are set later by subclasses
 * or callers. The kind drives isFlipped, isLeftSide and isCentered, and the start and end getters
 * add or subtract offset or extent from the center according to them. computeDirection derives the
 * kind from a vertical and a horizontal LineSegment, and subclasses supply the points and may
 * override the empty payload and item defaults.
 */
package graph.routing;

import app.geom.hull.LineSegment;
import app.geom.hull.NodeSource;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.LayoutNodeList;
import java.util.Collections;
import java.util.List;

public abstract class LayoutPath implements NodeSource
	{
	/**
	 * Kind flags: A is left side only, B is flipped, left side and centered, C is centered only, D
	 * is flipped only.
	 */
	public static final byte DIRECTION_A = 0, DIRECTION_B = 1, DIRECTION_C = 2, DIRECTION_D = 3;

	private final byte kind;

	protected LayoutPath(LayoutEdge port, double centerX, double centerY, byte kind)
		{
		this.port = port;
		this.centerX = centerX;
		this.centerY = centerY;
		this.kind = kind;
		}

	public byte getKind()
		{
		return kind;
		}

	// true if x decreases from the center
	public boolean isFlipped()
		{
		return kind == DIRECTION_B || kind == DIRECTION_D;
		}

	// true if y decreases from the center
	public boolean isLeftSide()
		{
		return kind == DIRECTION_A || kind == DIRECTION_B;
		}

	public boolean isCentered()
		{
		return kind == DIRECTION_B || kind == DIRECTION_C;
		}

	public LayoutEdge getPort()
		{
		return port;
		}

	public double getCenterX()
		{
		return centerX;
		}

	public double getCenterY()
		{
		return centerY;
		}

	public double getStartX()
		{
		// Center x 10 and offset 3 give 7 when flipped, 13 otherwise.
		if (isFlipped())
			return centerX - offset;
		return centerX + offset;
		}

	public double getEndX()
		{
		if (isLeftSide())
			return centerY - offset;
		return centerY + offset;
		}

	public double getStartY()
		{
		if (isFlipped())
			return centerX - extent;
		return centerX + extent;
		}

	public double getEndY()
		{
		if (isLeftSide())
			return centerY - extent;
		return centerY + extent;
		}

	protected double getOffset()
		{
		return offset;
		}

	protected void setOffset(double tp)
		{
		offset = tp;
		}

	protected double getExtent()
		{
		return extent;
		}

	protected void setExtent(double bendX)
		{
		extent = bendX;
		}

	public double getBend()
		{
		return bend;
		}

	public void setBend(double tp)
		{
		bend = tp;
		}

	public double getRange()
		{
		return range;
		}

	public void setRange(double v)
		{
		range = v;
		}

	public Object getPayload()
		{
		return null;
		}

	public List getItems()
		{
		// Shared immutable empty list, so callers must not add to it.
		return Collections.EMPTY_LIST;
		}

	public boolean isFlagged()
		{
		return flagged;
		}

	protected void setFlagged(boolean flagged)
		{
		this.flagged = flagged;
		}

	abstract public LayoutNodeList getPoints();

	/**
	 * Determines the direction from the relative position of the two segments.
	 *
	 * @param landingNode  the vertical segment
	 * @param sourceNode   the horizontal segment
	 */
	public static byte computeDirection(LineSegment landingNode, LineSegment sourceNode)
		{
		boolean __b = Math.min(sourceNode.getEnd().y, sourceNode.getStart().y) + 1e-6 < landingNode.getEnd().y;

		boolean _b = Math.min(landingNode.getEnd().x, landingNode.getStart().x) + 1e-6 < sourceNode.getEnd().x;

		// The two tolerance tests pick the kind: only __b gives A, both give B, neither gives C,
		// only _b gives D.
		if (__b && !_b)
			return DIRECTION_A;
		if (__b)
			return DIRECTION_B;
		if (!_b)
			return DIRECTION_C;
		return DIRECTION_D;
		}

	/**
	 * Reads the field directly, bypassing the protected getter.
	 */
	static double offsetOf(LayoutPath path)
		{
		return path.offset;
		}

	private double offset;
	private double extent;
	private double bend, range;
	private boolean flagged;
	double spacing;
	private final double centerX, centerY;
	private final LayoutEdge port;
	LayoutNode anchorNode;
	}
