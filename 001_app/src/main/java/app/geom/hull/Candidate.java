/*
 * Immutable triple of distance, kind and hull node. PriorityComparator orders these by distance
 * and then puts kind 0 before kind 1.
 */
package app.geom.hull;

class Candidate implements BaseDocument {

	final HullNode node;

	final double distance;

	final int kind;

	public Candidate(double distance, int kind, HullNode node) {
		this.node = node;
		this.distance = distance;
		this.kind = kind;
	}

	public double getDistance() { return distance; }

	public int getKind() { return kind; }

	public HullNode getNode() { return node; }
}
