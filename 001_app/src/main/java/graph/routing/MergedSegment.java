/*
 * Merges two SegmentEdges into one corner that takes its port, center and kind from the first. The
 * constructor derives the offset from the first edge's end segment length less the second edge's
 * extent, takes the extent from the first edge, clamps the range, and fixes a bounding rectangle
 * chosen by whether that end segment is vertical and by the kind. Payload comes from the first
 * edge, items from both, and points from the bend and both centers.
 */
package graph.routing;

import app.geom.hull.LineSegment;
import app.geom.hull.Point2;
import app.geom.hull.Rect;
import app.reflect.LayoutNodeList;
import java.util.ArrayList;
import java.util.List;

public class MergedSegment extends LayoutPath
	{
	public MergedSegment(SegmentEdge insider, SegmentEdge outsider, boolean flagged)
		{
		super(insider.getPort(), insider.getCenterX(), insider.getCenterY(), insider.getKind());
		boolean tt = RouterFlags.altMode;
		firstSegment = insider;
		this.secondSegment = outsider;
		setFlagged(flagged);

		LineSegment destination = firstSegment.endNode;
		double span = destination.getSpan();
		// With span 20, second extent 6 and first extent 10, the offset is 14 and bendDistanceY is
		// -4.
		double k = span - secondSegment.getExtent();
		setOffset(k);
		double bendX = this.firstSegment.getExtent();
		setExtent(bendX);
		double bendDistanceY = bendX - k;
		// Range is half the span capped at the extent, then raised to at least the offset; here
		// min(10, 10) then max with 14 gives 14.
		setRange(Math.max(k, Math.min(bendX, span / 2.)));

		if (RouterSettings.isVertical(destination))	// vertical
			{
			double edgeX = Math.min(destination.getEnd().getX(), destination.getStart().getX());
			if (isLeftSide())
				{
				mergedBounds = new Rect(edgeX, getCenterY() - bendX, span, span + bendDistanceY);
				if (!tt)
					return;
				}
			mergedBounds = new Rect(edgeX, getCenterY() - span + k, span, span + bendDistanceY);
			if (!tt)
				return;
			}
		// horizontal
		double edgeY = Math.min(destination.getEnd().getY(), destination.getStart().getY());
		if (isFlipped())
			{
			mergedBounds = new Rect(getCenterX() - bendX, edgeY, span + bendDistanceY, span);
			if (!tt)
				return;
			}
		mergedBounds = new Rect(getCenterX() - span + k, edgeY, span + bendDistanceY, span);
		}

	public Rect getNode()
		{
		return mergedBounds;
		}

	public Object getPayload()
		{
		return firstSegment.getPayload();
		}

	public List getItems()
		{
		List items0 = firstSegment.getItems(), items1 = secondSegment.getItems();
		// Returns an input list itself when the other is empty, so the result may be shared.
		if (items0.isEmpty())
			return items1;
		if (items1.isEmpty())
			return items0;
		ArrayList items = new ArrayList(items0.size() + items1.size());
		items.addAll(items0);
		items.addAll(items1);
		return items;
		}

	public LayoutNodeList getPoints()
		{
		LayoutNodeList xys = new LayoutNodeList();

		double range = getBend();
		double x1 = getCenterX();
		double y1 = getCenterY();

		// The second point's offset from the center is bend minus span, e.g. bend 5 and span 20
		// give -15.
		double y2 = range - firstSegment.endNode.getSpan();

		if (RouterSettings.isVertical(firstSegment.endNode))
			{
			xys.add(new Point2(x1, y1 + (isLeftSide() ? -range : range)));
			xys.add(new Point2(secondSegment.getCenterX(), y1 + (isLeftSide() ? -y2 : y2)));
			if (!RouterFlags.altMode)
				return xys;
			}
		xys.add(new Point2(x1 + (isFlipped() ? -range : range), y1));
		xys.add(new Point2(x1 + (isFlipped() ? -y2 : y2), secondSegment.getCenterY()));
		return xys;
		}

	private SegmentEdge firstSegment;
	private SegmentEdge secondSegment;
	private Rect mergedBounds;
	}
