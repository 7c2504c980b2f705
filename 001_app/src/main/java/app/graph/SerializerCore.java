package app.graph;

import java.beans.PropertyChangeListener;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stores fields of an object as text in a map, under property names, and restores them from it.
 */
public class SerializerCore implements Visitor {
	/**
	 * The linked map keeps the order of addField calls. Adding a property again replaces its field
	 * name.
	 */
	private final Map<String, String> fields = new LinkedHashMap<>();

	/** Serializes the field under the property name. */
	public void addField(String propertyName, String fieldName) {
		fields.put(propertyName, fieldName);
	}

	public void store(Object object, Map context, ValueConverter conversion) {
		for (Map.Entry<String, String> e : fields.entrySet()) {
			Field f = field(object, e.getValue());
			try {
				context.put(e.getKey(), conversion.formatObject(f.get(object), f.getType()));
			}
			catch (IllegalAccessException ex) {
				throw new IllegalStateException(ex);
			}
		}
	}

	public void restore(Object object, Map context, ValueConverter conversion) {
		for (Map.Entry<String, String> e : fields.entrySet()) {
			Object text = context.get(e.getKey());
			// A property absent from the map leaves its field unchanged.
			if (text == null) continue;
			Field f = field(object, e.getValue());
			try {
				f.set(object, conversion.parseObject(text.toString(), f.getType()));
			}
			catch (IllegalAccessException ex) {
				throw new IllegalStateException(ex);
			}
		}
	}

	/** A listener that stores the object's serialized fields again whenever one of its properties changes. */
	public PropertyChangeListener createAdapter(Object object, Map context, ValueConverter conversion) {
		return evt -> {
			// A null property name, meaning several properties changed, stores everything.
			// Unregistered names are ignored.
			if (evt.getPropertyName() == null || fields.containsKey(evt.getPropertyName())) store(object, context, conversion);
		};
	}

	public void enter(Object n, Map parent, ValueConverter types) {
		store(n, parent, types);
	}

	public void leave(Object n, Map parent, ValueConverter types) {
		restore(n, parent, types);
	}

	private static Field field(Object object, String name) {
		// Walks the superclasses too, so inherited private fields are found. The subclass's field
		// wins over one of the same name.
		for (Class c = object.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			}
			catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new IllegalArgumentException("no field " + name + " in " + object.getClass().getName());
	}
}
