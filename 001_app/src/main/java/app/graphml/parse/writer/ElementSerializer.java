package app.graphml.parse.writer;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Writes the data of one key: the value of each item ({@link #getItems}) as the content of the
 * item's data element.
 */
public abstract class ElementSerializer {
	/**
	 * The extra attributes of the key declaration; a new collection on each call.
	 */
	public Collection getAttributes() {
		// A fresh empty list on each call, so callers may add to it without affecting later calls.
		return new ArrayList();
	}

	protected abstract void writeValue(WriteContext context, Object value) throws WriteException;

	/**
	 * The value to write for the item, or null when the item has none.
	 */
	protected abstract Object getItems(WriteContext context, Object item);

	/**
	 * Writes the item's data element for the key with the given id; nothing when the item has no
	 * value.
	 */
	public void write(WriteContext context, String keyId, Object item) throws WriteException {
		Object value = getItems(context, item);
		// Checked before anything is written, so an item without a value gets no empty data
		// element.
		if (value == null) {
			return;
		}
		GraphMLWriter writer = context.getWriter();
		writer.startElement("data", KeyDefinition.GRAPHML_NS);
		writer.writeAttribute("key", keyId);
		// writeValue writes only the content. The data element is opened and closed around it
		// here.
		writeValue(context, value);
		writer.endElement();
	}
}
