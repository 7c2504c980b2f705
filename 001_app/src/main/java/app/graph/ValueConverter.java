package app.graph;

/**
 * Converts option values to text and back, for a given value class.
 */
public interface ValueConverter {
	/** The value as text; null for null. */
	String formatObject(Object value, Class valueClass);

	/** The text read as a value of the class; null for empty text. */
	Object parseObject(String text, Class valueClass);

	/**
	 * Every default here forwards to formatObject or parseObject, so overriding those two covers
	 * all names.
	 */
	default String toText(Object value, Class valueClass) {
		return formatObject(value, valueClass);
	}

	default String format(Object value, Class valueClass) {
		return formatObject(value, valueClass);
	}

	default String convert(Object value, Class valueClass) {
		return formatObject(value, valueClass);
	}

	default Object parseValue(String text, Class valueClass) {
		return parseObject(text, valueClass);
	}

	default Object parse(String text, Class valueClass) {
		return parseObject(text, valueClass);
	}

	/**
	 * This overloads convert(Object, Class). A String argument picks this one, so it parses rather
	 * than formats.
	 */
	default Object convert(String text, Class valueClass) {
		return parseObject(text, valueClass);
	}

	default Object decode(String text, Class valueClass) {
		return parseObject(text, valueClass);
	}
}
