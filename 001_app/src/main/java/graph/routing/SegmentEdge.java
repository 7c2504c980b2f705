/*
 * Models one corner of an orthogonal edge route where a vertical and a horizontal LineSegment
 * meet. createInternal places the corner at the vertical segment's end x and the horizontal
 * segment's end y and picks the kind with computeDirection; create then sets the extent from
 * computeDistance, while createScaled sets bend, offset and extent to one given value and flags
 * the corner. computeDistance bounds the room around the corner by segment lengths, port
 * standoffs, points on the segments and partition cells.
 */
package graph.routing;

import app.geom.hull.LineSegment;
import app.geom.hull.Point2;
import app.geom.hull.Rect;
import app.layout.extras.PortInsets;
import app.reflect.LayoutNodeList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class SegmentEdge extends LayoutPath
	{
	public static SegmentEdge create(final LineSegment startNode, final LineSegment endNode, EdgeInfoDelegee layoutData,
			int pathIndex, int pathCount, final SearchContext context)
		{
		// The extent is set after construction because computeDistance reads the center and kind
		// the constructor sets.
		SegmentEdge se = createInternal(startNode, endNode, layoutData, pathIndex, false);
		se.setExtent(se.computeDistance(pathCount, context));
		return se;
		}

	public static SegmentEdge createScaled(final LineSegment startNode, final LineSegment endNode, EdgeInfoDelegee layoutData,
			int pathIndex, double offset)
		{
		final SegmentEdge se = createInternal(startNode, endNode, layoutData, pathIndex, true);
		se.setBend(offset);
		se.setOffset(offset);
		se.setExtent(offset);
		return se;
		}

	private static SegmentEdge createInternal(final LineSegment startNode, final LineSegment endNode, EdgeInfoDelegee layoutData,
			int pathIndex, boolean flagged)
		{
		// The corner lies where the vertical segment meets the horizontal one. x comes from the
		// vertical segment and y from the horizontal segment.
		LineSegment landingNode = RouterSettings.isVertical(startNode) ? startNode : endNode;
		// If startNode is neither horizontal nor vertical, endNode serves as both segments.
		LineSegment sourceNode = RouterSettings.isHorizontal(startNode) ? startNode : endNode;
		double centerX = landingNode.getEnd().x;
		double centerY = sourceNode.getEnd().y;
		// The direction relative to the source.
		byte pathDirection = computeDirection(landingNode, sourceNode);
		return new SegmentEdge(startNode, endNode, layoutData, pathIndex, centerX, centerY, pathDirection, flagged);
		}

	SegmentEdge(final LineSegment startNode, final LineSegment endNode, EdgeInfoDelegee layoutData,
			int pathIndex, double centerX, double centerY, byte pathDirection, boolean flagged)
		{
		super(layoutData.getEdge(), centerX, centerY, pathDirection);
		_layoutData = layoutData;
		this.startNode = startNode;
		this.endNode = endNode;
		_pathIndex = pathIndex;
		setFlagged(flagged);

		// Reads segments pathIndex and pathIndex + 1, so layoutData needs at least pathIndex + 2;
		// the payload is the later segment's group and may be null.
		SegmentGroupDelegee sg0 = layoutData.getSegment(pathIndex).getGroup();
		SegmentGroupDelegee sg1 = layoutData.getSegment(pathIndex + 1).getGroup();
		_payload = sg1;
		if (sg0 != null || sg1 != null)
			{
			_items = new ArrayList();
			if (RouterFlags.altMode)
				_items = Collections.EMPTY_LIST;
			}
		else
			_items = Collections.EMPTY_LIST;
		// Non-null groups go in segment order, earlier first; with neither group the list stays
		// the shared empty one.
		if (sg0 != null)
			_items.add(sg0);
		if (sg1 != null)
			_items.add(sg1);
		}

	public Object getPayload()
		{
		return _payload;
		}

	public List getItems()
		{
		return _items;
		}

	private Rect computeBounds()
		{
		double r = getExtent();
		// Center (10, 20) with extent 4, flipped and left side, gives a 4 by 4 square at (6, 16);
		// otherwise the square starts at the center.
		double leftX = getCenterX() - ((isFlipped()) ? r : 0);
		double topY = getCenterY() - ((isLeftSide()) ? r : 0);
		return new Rect(leftX, topY, r, r);
		}

	public Rect getNode()
		{
		// Built once, so a later setExtent does not change the returned rectangle.
		if (_bounds == null)
			{
			// Created lazily.
			_bounds = computeBounds();
			}
		return _bounds;
		}

	private double computeDistance(int pathCount, final SearchContext context)
		{
		boolean tt = RouterFlags.altMode;

		double startExtent = startNode.getSpan();
		// Only the route's first corner loses the source standoff from its start segment length.
		if (_pathIndex == 0)
			{
			PortInsets standoff = PortInsets.compute(context.getRouter(), getPort().getSource());
			// The reserved gap is the larger of this edge's source gap and the budget's global
			// minimum.
			double minReservedGap = Math.max(context.getBudget().forEdge(getPort()).sourceGap(), context.getBudget().minGap());

			double standoffGap = minReservedGap;
			sourceSide:
				{
				// The start segment's direction picks the port inset: right when dx is positive,
				// left when negative, otherwise bottom or top by dy; with gap 5, right inset 3 and
				// length 20, startExtent becomes 12.
				if (startNode.getDx() > 1e-6) // right
					{
					standoffGap += standoff.right;
					if (!tt)
						break sourceSide;
					}
				if (startNode.getDx() < -1e-6) // left
					{
					standoffGap += standoff.left;
					if (!tt)
						break sourceSide;
					}
				if (startNode.getDy() > 1e-6)  // bottom
					{
					standoffGap += standoff.bottom;
					if (tt)
						standoffGap += standoff.top;
					}
				else			// top
					standoffGap += standoff.top;
				}
			double directionalStandoff = standoffGap;
			// Clamped so a standoff longer than the segment yields 0, not a negative extent.
			startExtent = Math.max(0, startExtent - directionalStandoff);
			}

		double endExtent = endNode.getSpan();
		// At the last corner the end segment's direction picks the opposite inset of the target:
		// moving right uses the left inset, moving down the top one.
		if (_pathIndex == pathCount - 1)
			{
			PortInsets standoff = PortInsets.compute(context.getRouter(), getPort().getTarget());
			double minReservedGap = Math.max(context.getBudget().forEdge(getPort()).targetGap(), context.getBudget().minGap());

			double standoffGap = minReservedGap;
			targetSide:
				{
				if (endNode.getDx() > 1e-6) // right
					{
					standoffGap += standoff.left;
					if (!tt)
						break targetSide;
					}
				if (endNode.getDx() < -1e-6) // left
					{
					standoffGap += standoff.right;
					if (!tt)
						break targetSide;
					}
				if (endNode.getDy() > 1e-6)  // bottom
					{
					standoffGap += standoff.top;
					if (tt)
						standoffGap += standoff.bottom;
					}
				else			// top
					standoffGap += standoff.bottom;
				}
			double directionalStandoff = standoffGap;
			endExtent = Math.max(0, endExtent - directionalStandoff);
			}

		// Bend and extra points lying on a segment cap that side's extent at their distance from
		// the corner.
		List points = collectRouteVertices(_layoutData);
		if (points != null)
			{
			for (Point2 point : (List<Point2>) points)
				{
				if (startNode.contains(point))  // point is on the segment
					{
					// Distance from the segment's end point, which is the corner.
					startExtent = Math.min(startExtent, startNode.getEnd().distanceTo(point));
					}
				if (endNode.contains(point))
					{
					// Distance from the segment's start point, which is the corner.
					endExtent = Math.min(endExtent, endNode.getStart().distanceTo(point));
					if (tt)
						break;
					}
				}
			}
		double gap = Math.min(startExtent, endExtent);

		// Cells are indexed by corner; a null entry adds no bound.
		PartitionCellDelegee sourcePCell = _layoutData.sourceCells[_pathIndex];
		PartitionCellDelegee targetPCell = _layoutData.targetCells[_pathIndex];

		if (sourcePCell != null)
			{
			// With center y 10 and a cell spanning y 0 to 30 on the non-left side, the gap is
			// capped at 20 and dy is 10.
			double dy1 = Math.abs(getCenterY() - sourcePCell.getY1());
			double dy2 = Math.abs(getCenterY() - sourcePCell.getY2());
			double dy;
			if (!isLeftSide())
				{
				gap = Math.min(gap, dy2);
				dy = dy1;
				if (tt)
					{
					gap = Math.min(gap, dy1);
					dy = dy2;
					}
				}
			else
				{
				gap = Math.min(gap, dy1);
				dy = dy2;
				}

			double dx;
			if (isFlipped())
				{
				dx = Math.abs(getCenterX() - sourcePCell.getX1());
				if (tt)
					dx = Math.abs(getCenterX() - sourcePCell.getX2());
				}
			else
				dx = Math.abs(getCenterX() - sourcePCell.getX2());
			// The sum of the x and y distances to the cell also caps the gap.
			gap = Math.min(gap, dx + dy);
			}

		if (targetPCell != null)
			{
			double dx1 = Math.abs(getCenterX() - targetPCell.getX1());
			double dx2 = Math.abs(getCenterX() - targetPCell.getX2());

			double dx;
			if (isFlipped())
				{
				gap = Math.min(gap, dx1);
				dx = dx2;
				if (tt)
					{
					gap = Math.min(gap, dx2);
					dx = dx1;
					}
				}
			else
				{
				gap = Math.min(gap, dx2);
				dx = dx1;
				}

			double dy;
			if (isLeftSide())
				{
				dy = Math.abs(getCenterY() - targetPCell.getY1());
				if (tt)
					dy = Math.abs(getCenterY() - targetPCell.getY2());
				}
			else
				dy = Math.abs(getCenterY() - targetPCell.getY2());
			gap = Math.min(gap, dy + dx);
			}
		return gap;
		}

	private List collectRouteVertices(EdgeInfoDelegee edgeTemplate)
		{
		// Returns an input list itself when only one exists, a new merged list when both do, and
		// null when neither does.
		List bendPoints = edgeTemplate.getBendPoints();
		ArrayList extraPoints = edgeTemplate.getExtraPoints();

		ArrayList vs = null;
		if (bendPoints != null)
			{
			if (extraPoints == null)
				return bendPoints;
			vs = new ArrayList(bendPoints);
			}
		if (extraPoints != null)
			{
			if (vs == null)
				return extraPoints;
			vs.addAll(extraPoints);
			return vs;
			}
		return null;
		}

	public LayoutNodeList getPoints()
		{
		final LayoutNodeList result = new LayoutNodeList();

		double o = getCenterX();
		double q = getCenterY();

		double tentativeOffset = getBend();

		// A bend under the 1e-6 tolerance collapses the corner to its center.
		if (tentativeOffset < 1e-6)
			{
			result.add(new Point2(o, q));
			}
		else
			{
			double x1 = o;
			// Center (10, 20) with bend 3, left side and not flipped gives (10, 17) and (13, 20).
			double y1 = isLeftSide() ? q - tentativeOffset : q + tentativeOffset;

			double x2 = isFlipped() ? o - tentativeOffset : o + tentativeOffset;
			double y2 = q;
			// A horizontal start segment puts the point shifted along y first; otherwise the point
			// shifted along x comes first.
			if (RouterSettings.isHorizontal(startNode))
				{
				result.add(new Point2(x1, y1));
				result.add(new Point2(x2, y2));
				if (!RouterFlags.altMode)
					return result;
				}
			result.add(new Point2(x2, y2));
			result.add(new Point2(x1, y1));
			}
		return result;
		}

	final LineSegment startNode, endNode;
	private int _pathIndex;
	private Object _payload;
	private List _items;
	private Rect _bounds;
	private EdgeInfoDelegee _layoutData;
	}
