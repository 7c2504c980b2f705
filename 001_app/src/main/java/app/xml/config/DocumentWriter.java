package app.xml.config;

import java.util.Collection;
import java.io.IOException;

/**
 * Writes a document of nested sections holding attributes, as GML text or as XGML. A section is
 * begun, filled with attributes and sub-sections, and ended.
 */
public interface DocumentWriter {
	/** Opens the document; its root section, if the form has one, is named by the argument. */
	public void startDocument(String name) throws IOException;

	public void endDocument() throws IOException;

	public void beginSection(String name) throws IOException;

	public void endSection() throws IOException;

	/** The number of open sections. */
	public int getLevel();

	public void addAttribute(String name, String value) throws IOException;

	public void addAttribute(String name, double value) throws IOException;

	public void addAttribute(String name, int value) throws IOException;

	public default void addAttribute(String name, boolean value) throws IOException {
		// Booleans are stored as the ints 1 and 0.
		addAttribute(name, value ? 1 : 0);
	}

	/** Floating point numbers are written as doubles, the others as ints. */
	public default void addAttribute(String name, Number value) throws IOException {
		if (value instanceof Double || value instanceof Float) {
			addAttribute(name, value.doubleValue());
		} else {
			// Long, BigDecimal and other numbers go through intValue, so fractions and bits above
			// the low 32 are lost.
			addAttribute(name, value.intValue());
		}
	}

	public default void addAttribute(String name, Object value) throws IOException {
		// Number is tested before Boolean; null falls through to the text "null".
		if (value instanceof Number) {
			addAttribute(name, (Number) value);
		} else if (value instanceof Boolean) {
			addAttribute(name, ((Boolean) value).booleanValue());
		} else {
			addAttribute(name, String.valueOf(value));
		}
	}

	public default void writeStartElement(String name) throws IOException {
		beginSection(name);
	}

	public default void writeEndElement() throws IOException {
		endSection();
	}

	public default void writeAttribute(String name, String value) throws IOException {
		addAttribute(name, value);
	}

	public default void writeAttribute(String name, double value) throws IOException {
		addAttribute(name, value);
	}

	public default void writeAttribute(String name, Object value) throws IOException {
		addAttribute(name, value);
	}

	// the graph API's GMLEncoder writes a list as a section of like-named attributes
	/** A section named by the key holding one attribute of the given name for each element of the collection. */
	public default void addAttributes(String key, String attribute, Collection values) throws IOException {
		// An empty collection still writes the section, left empty. Each element takes the Object
		// overload, so the elements may mix types.
		beginSection(key);
		for (Object value : values) {
			addAttribute(attribute, value);
		}
		endSection();
	}
}
