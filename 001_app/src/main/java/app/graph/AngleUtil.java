package app.graph;

import java.util.Comparator;

/**
 * Orders the registered providers by class name, so that the choice among several is stable.
 */
final class AngleUtil implements Comparator {
	public int compare(Object a, Object b) {
		// Providers of the same class compare as equal; only the class name decides.
		return a.getClass().getName().compareTo(b.getClass().getName());
	}
}
