/*
 * Orders Candidates by ascending distance. Equal distances put kind 0 before kind 1, and any other
 * pair of kinds counts as equal. Example: distance 2 kind 1 sorts after distance 2 kind 0.
 */
package app.geom.hull;

import java.util.Comparator;

class PriorityComparator implements Comparator {

	public boolean equals(Object other) { return false; }

	public int compare(Object o1, Object o2) {
		final Candidate n1 = (Candidate)o1;
		final Candidate n2 = (Candidate)o2;
		if (n1.distance < n2.distance) return -1;

		if (n1.distance > n2.distance) return 1;
		if (n1.kind == 1 && n2.kind == 0) return 1;
		if (n1.kind == 0 && n2.kind == 1) return -1;
		return 0;
	}
}
