package app.tree.layout;

import app.reflect.ValueReader;
import app.graph.Action2;

/**
 * {@link Action2} that falls back to the identity on {@code null}:
 * if the backing reader is missing or maps a key to {@code null}, the
 * key itself is returned.
 */
class DefaultingMapper extends Action2 {

	/** Owning layout. */
	private final NodeIdLayout owner;

	/**
	 * The backing {@link ValueReader}, or {@code null}.
	 */
	private final ValueReader source;

	/* ===================================================================== */

	/**
	 * Constructor.
	 *
	 * @param owner the owning layout.
	 * @param source   the backing reader, or {@code null}.
	 */
	DefaultingMapper( NodeIdLayout owner, ValueReader source ) {
		// The owner is kept but never read by get.
		this.owner = owner;
		this.source = source;
	}

	/**
	 * Looks up {@code key} in the backing reader and returns the mapped
	 * value; if the reader is {@code null} or maps {@code null}, returns
	 * {@code key} itself instead.
	 *
	 * @param key lookup key.
	 * @return the mapped value, or {@code key} when nothing is mapped.
	 */
	public Object get( Object key ) {
		// A null reader counts as "no mapping", so the mapper still works when no data provider is
		// present.
		Object result = source == null ? null : source.get( key );
		// A mapped null is indistinguishable from a missing entry; both return the key itself.
		return result == null ? key : result;
	}

	/* ===================================================================== */
}
/* DefaultingMapper.java */
