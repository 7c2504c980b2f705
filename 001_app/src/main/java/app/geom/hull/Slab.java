package app.geom.hull;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * A piecewise linear profile along one axis, e.g. the extent of shapes seen from one side: a
 * sorted list of non-overlapping intervals, each with a value at its start and a slope. Profiles
 * are merged pointwise (upper or lower envelope) and measured against each other.
 */
public class Slab {
	/** from, to, value at from, slope per interval, sorted by from. */
	private List pieces = new ArrayList();

	public Slab(double from, double to, double value) {
		set(from, to, value);
	}

	/** Makes this the profile with the one constant interval. */
	public void set(double from, double to, double value) {
		pieces.clear();
		// Slope 0 makes the piece constant.
		pieces.add(new double[] {from, to, value, 0});
	}

	/** Raises the profile to value over [from, to). */
	public void setHorizontal(double from, double to, double value) {
		extendMax(new Slab(from, to, value));
	}

	/** Lowers the profile to value over [from, to). */
	public void setVertical(double from, double to, double value) {
		extendMin(new Slab(from, to, value));
	}

	/** Sets the profile over [from, to) to the line through (from, value) with the slope. */
	public void extend(double from, double to, double value, double slope) {
		List result = new ArrayList();
		for (int i = 0; i < pieces.size(); i++) {
			double[] p = (double[]) pieces.get(i);
			// Keep the part of each old piece before from and after to; the new piece replaces the
			// middle.
			if (p[0] < from) {
				result.add(new double[] {p[0], Math.min(p[1], from), p[2], p[3]});
			}
			if (p[1] > to) {
				double start = Math.max(p[0], to);
				// The value is recomputed at the new start, so the cut piece stays on the same
				// line.
				result.add(new double[] {start, p[1], at(p, start), p[3]});
			}
		}
		result.add(new double[] {from, to, value, slope});
		// The new piece is appended last, so sorting restores the order by from.
		sort(result);
		pieces = result;
	}

	public double getMin() {
		// With no pieces the result stays Double.MAX_VALUE.
		double min = Double.MAX_VALUE;
		for (int i = 0; i < pieces.size(); i++) {
			double[] p = (double[]) pieces.get(i);
			// A linear piece is extreme at one of its ends, so from and to are the only values to
			// check.
			min = Math.min(min, Math.min(p[2], at(p, p[1])));
		}
		return min;
	}

	public double getMax() {
		double max = -Double.MAX_VALUE;
		for (int i = 0; i < pieces.size(); i++) {
			double[] p = (double[]) pieces.get(i);
			max = Math.max(max, Math.max(p[2], at(p, p[1])));
		}
		return max;
	}

	/** The value at x, or NaN where the profile has no interval. */
	public double valueAt(double x) {
		double[] p = pieceAt(x);
		return p == null ? Double.NaN : at(p, x);
	}

	/**
	 * The smallest difference other minus this where both have an interval; Double.MAX_VALUE when
	 * they share none.
	 */
	public double distanceTo(Slab other) {
		double min = Double.MAX_VALUE;
		double[] xs = breakpoints(other);
		// Between neighbouring breakpoints each profile is one line or absent. The middle picks
		// the piece, and the linear difference is smallest at an end.
		for (int i = 0; i + 1 < xs.length; i++) {
			double[] a = pieceAt(middle(xs[i], xs[i + 1]));
			double[] b = other.pieceAt(middle(xs[i], xs[i + 1]));
			if (a != null && b != null) {
				min = Math.min(min, Math.min(at(b, xs[i]) - at(a, xs[i]), at(b, xs[i + 1]) - at(a, xs[i + 1])));
			}
		}
		// Double.MAX_VALUE when the profiles share no interval.
		return min;
	}

	/** Raises this profile to the other where the other is higher or this has no interval. */
	public void extendMax(Slab other) {
		merge(other, true);
	}

	/** Lowers this profile to the other where the other is lower or this has no interval. */
	public void extendMin(Slab other) {
		merge(other, false);
	}

	/** Keeps this profile at or below the other (the side towards smaller values). */
	public void clipStart(Slab other) {
		extendMin(other);
	}

	/** Keeps this profile at or above the other (the side towards larger values). */
	public void clipEnd(Slab other) {
		extendMax(other);
	}

	private void merge(Slab other, boolean max) {
		double[] xs = breakpoints(other);
		List result = new ArrayList();
		for (int i = 0; i + 1 < xs.length; i++) {
			double x0 = xs[i], x1 = xs[i + 1];
			double[] a = pieceAt(middle(x0, x1));
			double[] b = other.pieceAt(middle(x0, x1));
			// Where only one profile has a piece, it is taken as is; where neither has one, a gap
			// stays.
			if (a == null || b == null) {
				if (a != null || b != null) {
					double[] p = a != null ? a : b;
					add(result, x0, x1, at(p, x0), p[3]);
				}
				continue;
			}
			double d0 = at(b, x0) - at(a, x0);
			double d1 = at(b, x1) - at(a, x1);
			// The difference changes sign inside the interval, so the result switches pieces at
			// the crossing.
			if (d0 * d1 < 0 && a[3] != b[3]) {
				// Example: x0 = 0, x1 = 4, d0 = 2, d1 = -2 give xc = 2.
				double xc = x0 + d0 / (d0 - d1) * (x1 - x0);
				// For max, b comes first when it starts above a; for min, when it starts below.
				double[] first = (d0 > 0) == max ? b : a;
				double[] second = first == a ? b : a;
				add(result, x0, xc, at(first, x0), first[3]);
				add(result, xc, x1, at(second, xc), second[3]);
			} else {
				// With no sign change, the sign of d0 + d1 tells which line lies above on the
				// whole interval.
				double[] p = ((d0 + d1 > 0) == max) ? b : a;
				add(result, x0, x1, at(p, x0), p[3]);
			}
		}
		pieces = result;
	}

	/** Appends a piece, joining it to the last one where it continues the same line. */
	private static void add(List result, double from, double to, double value, double slope) {
		double[] last = result.isEmpty() ? null : (double[]) result.get(result.size() - 1);
		// Joins only on an exactly equal end, slope and value, so rounding differences leave
		// separate pieces.
		if (last != null && last[1] == from && last[3] == slope && at(last, from) == value) {
			last[1] = to;
		} else {
			result.add(new double[] {from, to, value, slope});
		}
	}

	private double[] pieceAt(double x) {
		for (int i = 0; i < pieces.size(); i++) {
			double[] p = (double[]) pieces.get(i);
			// Intervals are half-open, so a shared end belongs to the later piece.
			if (p[0] <= x && x < p[1]) {
				return p;
			}
		}
		return null;
	}

	private static double at(double[] p, double x) {
		// The slope-0 shortcut avoids 0 * Infinity = NaN for pieces that start at -Infinity.
		return p[3] == 0 ? p[2] : p[2] + p[3] * (x - p[0]);
	}

	private double[] breakpoints(Slab other) {
		// The TreeSet sorts the ends and drops duplicates.
		TreeSet set = new TreeSet();
		for (int k = 0; k < 2; k++) {
			List list = k == 0 ? pieces : other.pieces;
			for (int i = 0; i < list.size(); i++) {
				double[] p = (double[]) list.get(i);
				set.add(Double.valueOf(p[0]));
				set.add(Double.valueOf(p[1]));
			}
		}
		double[] xs = new double[set.size()];
		int i = 0;
		for (Object x : set) {
			xs[i++] = ((Double) x).doubleValue();
		}
		return xs;
	}

	private static void sort(List list) {
		list.sort((p, q) -> Double.compare(((double[]) p)[0], ((double[]) q)[0]));
	}

	/** A point inside the interval, also for the unbounded ends. */
	private static double middle(double a, double b) {
		// Halving first keeps m finite for large finite ends. With b = +Infinity, or when m rounds
		// up to b, a is used; for example, a = 5, b = +Infinity gives 5.
		double m = a / 2 + b / 2;
		return m >= b ? a : m;
	}
}
