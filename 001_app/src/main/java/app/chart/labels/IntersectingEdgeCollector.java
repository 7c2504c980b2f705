package app.chart.labels;

import app.geom.hull.Visitor;
import app.reflect.XNodeList;
import app.reflect.LayoutEdge;
import java.util.HashSet;

/**
 * Pair visitor for gathering intersecting edge groups.
 */
class IntersectingEdgeCollector implements Visitor {
	/**
	 * Set with all the intersections.
	 */
	private final HashSet intersectingEdges;
	
	/**
	 * List of the intersecting edge groups.
	 */
	private final XNodeList edgesIntersectingGroups;
	
	/**
	 * Creates an edge collector.
	 * @param intersectingEdges the test set for intersecting groups
	 * @param edgesIntersectingGroups the list of intersecting groups
	 */
	IntersectingEdgeCollector(HashSet intersectingEdges, XNodeList edgesIntersectingGroups) {
		// Both containers are shared with the caller by reference. The set must match the list for
		// the duplicate check to keep each group listed once.
		this.intersectingEdges = intersectingEdges;
		this.edgesIntersectingGroups = edgesIntersectingGroups;
	}
	
	/**
	 * Checks if there is an intersection. If one of the rectangles belongs to a wrapper and the other not,
	 * the edge group of the wrapper is added to the test set and list of intersecting groups.
	 * @see app.geom.hull.Visitor#visit(java.lang.Object, java.lang.Object)
	 */
	public void visit(Object a, Object b) {
		// Pair order does not matter, because conflicts and the group lookup handle either side
		// being the grouped one. Groups are listed in the order first found.
		ConflictCandidate w0 = (ConflictCandidate)a;
		ConflictCandidate w1 = (ConflictCandidate)b;
		
		// check if same rectangle or intersection
		if(ConflictCandidate.conflicts(w0, w1)) {
			// get the edge group
			LayoutEdge e = ConflictCandidate.isGrouped(w0)? ConflictCandidate.getGroup(w0) : ConflictCandidate.getGroup(w1);
			
			// add the edge group
			if(intersectingEdges.add(e))
				edgesIntersectingGroups.add(e);
		}
	}
}
