/*
 * Reusable two-object key; set stores both and caches (a.hashCode() >> 1) + b.hashCode(), so both
 * must be non-null.
 */
package app.graph;

class Key2 {
	Object a;
	Object b;
	int hash;

	Key2() {
	}

	Key2(Object first, Object second) {
		set(first, second);
	}

	void set(Object first, Object second) {
		a = first;
		b = second;
		hash = (a.hashCode() >> 1) + b.hashCode();
	}

	public boolean equals(Object o) {
		Key2 pair = (Key2) o;
		return pair.a.equals(a) && pair.b.equals(b);
	}

	public int hashCode() {
		return hash;
	}
}
