/*
 * Builds the convex hull of a list of points incrementally. It sorts a new list made from the
 * provider's cursor and takes the first point, skipping its duplicates. Every later distinct point
 * is then spliced into the result list next to the cell inserted last. Walks backward and forward
 * from that cell find where the point joins the hull, and the cells between them are removed.
 */
package app.geom.hull;

import app.reflect.LayoutNodeList;
import app.reflect.Link;
import app.reflect.Navigable;

class ConvexHull {

	/** Computes the convex hull of the given points. */
	public static LayoutNodeList compute(LayoutNodeList provider) {
		boolean enabled$   = Point2.ENABLED;
		LayoutNodeList   nodes  = new LayoutNodeList(provider.cursor());
		LayoutNodeList   result = new LayoutNodeList();
		Link lastCell, before, after;
		Point2 previous, point, first;
		Navigable cursor;
		nodes.sort();
		// No points give an empty hull; a single distinct point gives a one-point hull at the next
		// return.
		if (nodes.isEmpty()) { return result; }
		first = (Point2)nodes.pop();
		result.addLast(first);
		// skip duplicates of the first point
		while (!nodes.isEmpty() && first.equals(nodes.first())) { nodes.pop(); if (enabled$) break; }
		if (nodes.isEmpty()) { return result; }
		previous = (Point2)nodes.pop();
		lastCell = result.addLast(previous);
		cursor = nodes.cursor();
		while (cursor.hasNext()) {
			point = (Point2)cursor.current();
			// Sorting puts equal points next to each other, so comparing with the previous point
			// alone drops repeats.
			if (!(point.equals(previous))) {
				previous = point;
				// While the hull holds only two points and the turn to the new one is
				// counterclockwise, the new point replaces the last cell instead of being added.
				if ((result.size() == 2) && LayoutContext2.isCounterClockwise((Point2)result.first(), (Point2)result.last(), point)) {
					lastCell.setPoint(point);
					if (enabled$) break;
				}
				else {
					before = lastCell;
					// before moves back until its predecessor, itself and the new point turn
					// clockwise; after moves forward until the isRight test holds.
					while (!(LayoutContext2.isClockwise((Point2)result.prev(before).getPoint(), (Point2)(before.getPoint()), point))) {
						before = result.prev(before);
						if (enabled$) break;
					}
					after = lastCell;
					while (!(LayoutContext2.isRight((Point2)result.next(after).getPoint(), (Point2)(after.getPoint()), point))) {
						after = result.next(after);
						if (enabled$) break;
					}
					// drop the points that are no longer on the hull
					while ((after != result.next(before))) {
						result.remove(result.next(before));
						if (enabled$) break;
					}
					// The new point becomes lastCell, so the next sorted point starts its search
					// from here.
					lastCell = result.insertAfter(point, before);
				}
			}
			cursor.advance();
			if (enabled$) break;
		}
		return result;
	}
}
