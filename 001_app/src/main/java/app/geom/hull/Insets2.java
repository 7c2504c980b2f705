package app.geom.hull;

import java.awt.Insets;

/**
 * Immutable insets of a rectangle.
 */
public class Insets2 {
	public final double top;
	public final double left;
	public final double bottom;
	public final double right;

	public Insets2(double top, double left, double bottom, double right) {
		this.top = top;
		this.left = left;
		this.bottom = bottom;
		this.right = right;
	}

	/**
	 * The int fields of AWT insets widen to double exactly.
	 */
	public Insets2(Insets i) {
		this(i.top, i.left, i.bottom, i.right);
	}

	/** The value as insets: Insets2 itself, AWT insets converted, anything else null. */
	public static Insets2 valueOf(Object o) {
		// Returns the same instance rather than a new one; instances never change, so sharing it
		// is harmless.
		if (o instanceof Insets2) return (Insets2) o;
		if (o instanceof Insets) return new Insets2((Insets) o);
		return null;
	}

	/**
	 * Same as valueOf: null for anything that is neither kind of insets.
	 */
	public static Insets2 fromObject(Object o) { return valueOf(o); }

	public boolean equals(Object o) {
		if (!(o instanceof Insets2)) return false;
		Insets2 i = (Insets2) o;
		return i.top == top && i.left == left && i.bottom == bottom && i.right == right;
	}

	public int hashCode() {
		// Each field has its own weight (31 cubed, squared, 31, 1), so swapping values between
		// fields usually changes the hash.
		return Double.hashCode(top) * 31 * 31 * 31 + Double.hashCode(left) * 31 * 31 + Double.hashCode(bottom) * 31 + Double.hashCode(right);
	}

	public String toString() {
		return "Insets2[" + top + ", " + left + ", " + bottom + ", " + right + "]";
	}

	public static Insets2 of(Object o) { return valueOf(o); }
}
