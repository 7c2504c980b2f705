package app.editor;

import java.awt.Component;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/** Shows an item's values by their text in the resources (the value's own text when there are none). */
public class ValueRenderer extends DefaultListCellRenderer {
    private final OptionItem item;
    private final MessageSource messages;

    public ValueRenderer(final OptionItem item, final MessageSource messages) {
        this.item = item;
        this.messages = messages;
    }

    public Component getListCellRendererComponent(final JList list, final Object value, final int index,
                                                  final boolean isSelected, final boolean cellHasFocus) {
        // A null value shows as empty text.
        final String text = value == null ? "" : String.valueOf(value);
        // Without a message source, or for empty text, the text shows unchanged; otherwise
        // getLabel's answer is shown.
        return super.getListCellRendererComponent(list, this.messages == null || text.isEmpty() ? text
                : this.messages.getLabel(text), index, isSelected, cellHasFocus);
    }

    OptionItem getItem() {
        return this.item;
    }
}
