package app.svg.namespaces;

/**
 * A namespace prefix binding. Instances of this class are used internally by {@link NamespaceStack}.
 *
 * @see NamespaceStack
 */
final class NamespaceBinding {
	/**
	 * The depth of the element that declared this prefix mapping.
	 *
	 * @see org.xml.sax.ContentHandler#startElement
	 */
	final int depth;

	/**
	 * The prefix part of the prefix mapping. If the mapping identifies the default namespace, this will be the
	 * empty string.
	 */
	final String prefix;

	/**
	 * The namespace URI part of the prefix mapping.
	 */
	final String uri;

	/**
	 * The older declaration of the same prefix that this declaration overrides, or <code>null</code>.
	 */
	private NamespaceBinding next;

	/**
	 * Initializes a new prefix mapping.
	 *
	 * @param depth The depth of the {@link org.xml.sax.ContentHandler#startElement element} that declared this
	 *              mapping.
	 * @param prefix The prefix part of the mapping. Empty string for a declaration of the default namespace.
	 * @param uri The namespace URI being bound to the prefix.
	 */
	NamespaceBinding(final int depth, final String prefix, final String uri) {
		super();

		this.depth = depth;
		this.prefix = prefix;
		this.uri = uri;

		this.next = null;
	}

	/**
	 * Creates a binding from the qualified name of a namespace declaring attribute.
	 *
	 * @param depth The depth of the declaring element.
	 * @param name The qualified name of the declaring attribute.
	 * @param uri The namespace URI being bound.
	 * @return The new binding.
	 */
	static NamespaceBinding create(int depth, String name, String uri) {
		if (name.indexOf(':') > -1) {
			// For "xmlns:svg" the prefix is "svg". A plain "xmlns" declares the default namespace,
			// whose prefix is "".
			return new NamespaceBinding(depth, name.substring(name.indexOf(':') + 1), uri);
		} else {
			return new NamespaceBinding(depth, "", uri);
		}
	}

	/**
	 * Returns newNext so the call can be chained.
	 */
	static NamespaceBinding setNext(NamespaceBinding _this, NamespaceBinding newNext) {
		_this.next = newNext;
		return newNext;
	}

	static NamespaceBinding getNext(NamespaceBinding _this) {
		return _this.next;
	}
}
