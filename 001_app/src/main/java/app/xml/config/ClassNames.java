package app.xml.config;

/**
 * Resolves the class names stored in a document to the classes that load them.
 */
final class ClassNames {
	private ClassNames() {
	}

	/** Stored names are the classes' own binary names. */
	static String resolve(String className) {
		// Only surrounding whitespace is removed; a null name throws NullPointerException.
		return className.trim();
	}
}
