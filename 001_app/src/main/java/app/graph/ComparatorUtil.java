package app.graph;

import app.reflect.ValueReader;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Three-way comparisons of numbers, sorting, and comparators built on value readers.
 */
public final class ComparatorUtil {
	private ComparatorUtil() {
	}

	public static int compare(double a, double b) {
		// NaN is neither less nor greater, so it compares equal to every value here.
		return a < b ? -1 : a > b ? 1 : 0;
	}

	public static int compare(int a, int b) {
		return a < b ? -1 : a > b ? 1 : 0;
	}

	public static int compare(long a, long b) {
		return a < b ? -1 : a > b ? 1 : 0;
	}

	public static int compareInts(int a, int b) {
		return compare(a, b);
	}

	public static int compareValues(int a, int b) {
		return compare(a, b);
	}

	/** Sorts the range [from, to) of the array; a null comparator sorts by natural order. */
	public static void sort(Object[] a, int from, int to, Comparator c) {
		// Arrays.sort on objects is stable, so equal values keep their order.
		Arrays.sort(a, from, to, c);
	}

	public static void sort(Object[] a, Comparator c) {
		Arrays.sort(a, c);
	}

	public static void sort(List l, Comparator c) {
		Collections.sort(l, c);
	}

	/** Compares the values the reader gives for two keys, by their natural order. */
	public static Comparator comparatorOf(final ValueReader reader) {
		// The values must be Comparable with each other; a null from the reader for the first key
		// throws NullPointerException.
		return (a, b) -> ((Comparable) reader.get(a)).compareTo(reader.get(b));
	}

	public static Comparator keyComparator(ValueReader reader) {
		return comparatorOf(reader);
	}

	/** Compares the double values the reader gives for two keys. */
	public static Comparator byValue(final ValueReader reader) {
		return (a, b) -> compare(reader.getDouble(a), reader.getDouble(b));
	}

	/** Natural order of two comparable values; null comes first. */
	@SuppressWarnings("unchecked")
	public static int compare(Comparable a, Comparable b) {
		// Example: compare(null, 5) is -1, compare(5, null) is 1, and two nulls give 0.
		if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
		return a.compareTo(b);
	}
}
