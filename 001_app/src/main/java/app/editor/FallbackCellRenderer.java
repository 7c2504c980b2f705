package app.editor;

import javax.swing.table.DefaultTableCellRenderer;

/** Renders a choice item's values as text, translated through the message source when it has one. */
class FallbackCellRenderer extends DefaultTableCellRenderer {
	private final ChoiceItem item;
	private final MessageSource source;

	FallbackCellRenderer(ChoiceItem item, MessageSource source) {
		this.item = item;
		this.source = source;
	}

	/**
	 * Null shows as empty text and is never looked up. Other values are looked up by their text as
	 * key.
	 */
	protected void setValue(Object value) {
		String text = value != null ? value.toString() : "";
		setText(source != null && value != null ? source.getString(text) : text);
	}
}
