package app.graph;

import java.awt.Color;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * The default value converter: text for strings, numbers, booleans, characters, colors (#RRGGBB),
 * enums, and any class with a static valueOf(String) or a String constructor.
 */
public class ConverterFactory implements ValueConverter {
	/**
	 * One shared instance; createDefault instead gives a new converter on each call.
	 */
	private static final ConverterFactory INSTANCE = new ConverterFactory();

	public static ValueConverter createDefault() {
		return new ConverterFactory();
	}

	public static ConverterFactory getInstance() {
		return INSTANCE;
	}

	public static ValueConverter getConverter() {
		return INSTANCE;
	}

	public String formatObject(Object value, Class valueClass) {
		if (value == null) {
			return null;
		}
		if (value instanceof Color) {
			Color c = (Color) value;
			// Alpha is left out, so a transparent color formats to the same text as its opaque
			// one.
			return String.format("#%02X%02X%02X", Integer.valueOf(c.getRed()), Integer.valueOf(c.getGreen()),
					Integer.valueOf(c.getBlue()));
		}
		if (value instanceof Enum) {
			return ((Enum) value).name();
		}
		return value.toString();
	}

	public Object parseObject(String text, Class valueClass) {
		// Empty text parses to null for every type except String.
		if (text == null || (text.length() == 0 && valueClass != String.class)) {
			return null;
		}
		Class c = box(valueClass);
		// Trimmed text goes to colors, enums and valueOf; String, Character and the constructor
		// get the text as given.
		String t = text.trim();
		if (c == String.class || c == Object.class) {
			return text;
		}
		if (c == Character.class) {
			// Exactly one char is needed, and surrounding spaces count.
			if (text.length() != 1) {
				throw new IllegalArgumentException("Not a character: " + text);
			}
			return Character.valueOf(text.charAt(0));
		}
		if (c == Color.class) {
			return Color.decode(t);
		}
		if (c.isEnum()) {
			return Enum.valueOf(c, t);
		}
		try {
			Method valueOf = c.getMethod("valueOf", new Class[] {String.class});
			// Only a static valueOf returning the class or a subclass is used; otherwise the
			// String constructor is tried.
			if (Modifier.isStatic(valueOf.getModifiers()) && c.isAssignableFrom(valueOf.getReturnType())) {
				return valueOf.invoke(null, new Object[] {t});
			}
		} catch (NoSuchMethodException ex) {
			// try a constructor
		} catch (ReflectiveOperationException ex) {
			// For a valueOf that throws, the cause is the exception it threw.
			throw new IllegalArgumentException("Cannot read \"" + text + "\" as " + c.getName(), ex.getCause());
		}
		try {
			Constructor ctor = c.getConstructor(new Class[] {String.class});
			return ctor.newInstance(new Object[] {text});
		} catch (ReflectiveOperationException ex) {
			throw new IllegalArgumentException("Cannot read \"" + text + "\" as " + c.getName(), ex);
		}
	}

	private static Class box(Class c) {
		if (!c.isPrimitive()) {
			return c;
		}
		if (c == int.class) return Integer.class;
		if (c == double.class) return Double.class;
		if (c == boolean.class) return Boolean.class;
		if (c == long.class) return Long.class;
		if (c == float.class) return Float.class;
		if (c == short.class) return Short.class;
		if (c == byte.class) return Byte.class;
		return Character.class;
	}
}
