package app.svg.namespaces;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Map;

/**
 * Keeps track of namespace prefix declarations and the element depths at which they were made.
 *
 * This class is not thread-safe.
 *
 */
final class NamespaceStack {

	/**
	 * The declarations that can be removed by depth; searched from the end backwards.
	 */
	private final LinkedList bindings;

	/**
	 * The newest declarations of namespace prefixes, indexed by prefix.
	 */
	private final Map prefixMap;

	NamespaceStack() {
		super();

		this.bindings = new LinkedList();
		this.prefixMap = new HashMap();
	}

	/**
	 * Returns the namespace URI to which the specified prefix is bound.
	 * If this returns <code>null</code>, the specified prefix is not bound.
	 *
	 * @param prefix The namespace prefix to look up.
	 * @return The namespace URI to which <code>prefix</code> is mapped, or <code>null</code>.
	 */
	String lookupUri(String prefix) {
		// prefixMap holds only the newest binding for each prefix.
		final NamespaceBinding prefixMapping = (NamespaceBinding)this.prefixMap.get(prefix);

		if (prefixMapping != null) {
			return prefixMapping.uri;
		} else {
			return null;
		}
	}

	/**
	 * Declares the specified namespace prefix mapping.
	 *
	 * @param depth The depth of the element that declared the prefix.
	 * @param name The fully qualified name of the attribute declaring the namespace prefix.
	 * @param uri The namespace URI to associate with the specified prefix.
	 * @see org.xml.sax.ContentHandler#startPrefixMapping(String, String)
	 */
	NamespaceBinding declarePrefix(final int depth, String name, final String uri) {
		final NamespaceBinding prefixMapping;
		final int colonPos = name.indexOf(':');
		if (colonPos > -1) {
			prefixMapping = new NamespaceBinding(depth, name.substring(colonPos + 1), uri);
		} else {
			prefixMapping = new NamespaceBinding(depth, "", uri);
		}

		// From here on, name is the bare prefix, for example "svg" for "xmlns:svg".
		name = prefixMapping.prefix;

		//  Note: put() returns the mapping that is getting overridden
		NamespaceBinding.setNext(prefixMapping, (NamespaceBinding)this.prefixMap.put(name, prefixMapping));
		this.bindings.add(prefixMapping);

		return prefixMapping;
	}

	/**
	 * Removes all declarations of the specified namespace prefix at the specified depth.
	 *
	 * @param depth The depth of the deepest element currently being processed.
	 * @param prefix The prefix whose declarations are to be removed.
	 * @see org.xml.sax.ContentHandler#endPrefixMapping(String)
	 */
	void removeBindings(final int depth, String prefix) {
		// Scans newest first. The older binding is put back in prefixMap when the newer one is
		// removed.
		final ListIterator iterator = this.bindings.listIterator(this.bindings.size());
		while (iterator.hasPrevious()) {
			final NamespaceBinding current = (NamespaceBinding)iterator.previous();
			if (current.depth == depth && prefix.equals(current.prefix)) {
				iterator.remove();

				// With nothing overridden, the prefix becomes unbound.
				if (NamespaceBinding.getNext(current) == null) {
					this.prefixMap.remove(current.prefix);
				} else {
					this.prefixMap.put(current.prefix, NamespaceBinding.getNext(current));
				}
			}
		}
	}

	/**
	 * Returns an iterator over all prefix declarations at the specified depth.
	 * Call {@link Iterator#remove()} on the iterator to delete the current declaration.
	 *
	 * @param depth The depth at which to locate declarations.
	 * @return An iterator over all bindings declared at that specific depth.
	 */
	Iterator bindingsAt(final int depth) {
		return new BindingIterator(this, depth);
	}

	/**
	 * Removes all declarations made at the specified depth.
	 *
	 * @param depth The depth whose declarations are to be removed.
	 */
	void popScope(final int depth) {
		// Same restore rule as removeBindings, but it removes every prefix at the given depth.
		final ListIterator iterator = this.bindings.listIterator(this.bindings.size());
		while (iterator.hasPrevious()) {
			final NamespaceBinding current = (NamespaceBinding)iterator.previous();
			if (current.depth == depth) {
				iterator.remove();
				
				if (NamespaceBinding.getNext(current) == null) {
					this.prefixMap.remove(current.prefix);
				} else {
					this.prefixMap.put(current.prefix, NamespaceBinding.getNext(current));
				}
			}
		}
	}

	static LinkedList getBindings(NamespaceStack _this) {
		return _this.bindings;
	}

	static Map getPrefixMap(NamespaceStack _this) {
		return _this.prefixMap;
	}
}
