package app.xml.config;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects the attributes of one section as they are read, and answers them typed.
 */
public class AttributeHandler {
	/**
	 * Subclasses read this map directly. It holds one value per name, and a later setAttribute
	 * replaces the earlier one.
	 */
	protected final Map attributes = new HashMap();

	/**
	 * Called when a sub-section begins; a handler that reads it is stored as the attribute of its
	 * name.
	 */
	public void onElement(String name) {
	}

	public void reset() {
		attributes.clear();
	}

	public void setAttribute(String name, Object value) {
		attributes.put(name, value);
	}

	public Object getAttribute(String name) {
		return attributes.get(name);
	}

	/** The value as text; "" when missing. */
	public String getString(String name) {
		Object value = attributes.get(name);
		return value == null ? "" : value.toString();
	}

	public double getDouble(String name) {
		return getDouble(name, 0);
	}

	/** The value as a number; the default when missing or not a number. */
	public double getDouble(String name, double defaultValue) {
		Object value = attributes.get(name);
		if (value instanceof Number) {
			return ((Number) value).doubleValue();
		}
		// Text is trimmed and then parsed, so " 1e3 " gives 1000.0.
		try {
			return value == null ? defaultValue : Double.parseDouble(value.toString().trim());
		} catch (NumberFormatException ex) {
			return defaultValue;
		}
	}

	/**
	 * The cast truncates toward zero ("-2.9" gives -2) and clamps values beyond the int range.
	 */
	public int getInt(String name) {
		return (int) getDouble(name, 0);
	}

	/** True for Boolean.TRUE, a nonzero number or the text "true". */
	public boolean getBoolean(String name) {
		Object value = attributes.get(name);
		if (value instanceof Boolean) {
			return ((Boolean) value).booleanValue();
		}
		if (value instanceof Number) {
			return ((Number) value).doubleValue() != 0;
		}
		// Any other text, such as "yes" or "1", is false.
		return value != null && "true".equalsIgnoreCase(value.toString().trim());
	}
}
