/*
 * Immutable serializable pair with null-aware equality and hashing; the of overloads nest longer
 * tuples as right-leaning pairs.
 */
package app.graph;

import java.io.Serializable;

public final class Pair2 implements Serializable {
	public final Object first, second;

	public Pair2(Object first, Object second) {
		this.first = first;
		this.second = second;
	}

	public final boolean equals(Object o) {
		if (o == this)
			return true;
		if (o instanceof Pair2) {
			Pair2 pair = (Pair2) o;
			return (first != null ? first.equals(pair.first)
					: pair.first == null)
					&& (second != null ? second.equals(pair.second)
							: pair.second == null);
		}
		return false;
	}

	/**
	 * XORs first's hash with second's hash shifted right (unsigned) by one; a null side drops out,
	 * and two nulls give 666.
	 */
	public final int hashCode() {
		if (first != null) {
			return second != null ? first.hashCode()
					^ (second.hashCode() >>> 1) : first.hashCode();
		}
		return second != null ? (second.hashCode() >>> 1) : 666;
	}

	public String toString() {
		StringBuffer buf = new StringBuffer(50);
		buf.append('[').append(first).append(':').append(second).append(']');
		return buf.toString();
	}

	public static final Object of(Object a, Object b) {
		return new Pair2(a, b);
	}

	/**
	 * of(a, b, c) becomes Pair2(a, Pair2(b, c)), so each extra argument adds one level of nesting.
	 */
	public static final Object of(Object a, Object b, Object c) {
		return of(a, of(b, c));
	}

	public static final Object of(Object a, Object b, Object c, Object d) {
		return of(a, of(b, c, d));
	}

	public static final Object of(Object a, Object b, Object c, Object d,
			Object e) {
		return of(a, of(b, c, d, e));
	}
}
