package app.xml.config;

/**
 * Receives a document of nested sections holding attributes as it is read: a section's begin, its
 * attributes and sub-sections, its end.
 */
public interface ConfigListener {
	public void beginElement(String localName);

	public void endElement(String localName);

	public void writeAttribute(String name, String value);

	public void writeNumber(String name, Number value);

	/**
	 * By default, sections map straight onto elements.
	 */
	public default void startSection(String name) {
		beginElement(name);
	}

	public default void endSection(String name) {
		endElement(name);
	}

	/** Numbers are handed on as numbers, everything else as text. */
	public default void setValue(String name, Object value) {
		if (value instanceof Number) {
			writeNumber(name, (Number) value);
		} else {
			// String.valueOf turns null into the text "null", so a missing value is still handed
			// on.
			writeAttribute(name, String.valueOf(value));
		}
	}
}
