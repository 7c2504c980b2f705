package app.editor;

import java.util.Map;
import javax.swing.JComponent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * An editor that edits an item's value as text in a text component; each change of the text is a change of the
 * editor's value. The size of the component (rows, columns) comes from the editor's properties or else from the
 * item's.
 */
class TextFieldBase extends BaseField {
    public static final String ROWS = "TextFieldBase.rows";
    public static final String COLUMNS = "TextFieldBase.columns";
    /**
     * Used when neither the editor's properties nor the item give a Number.
     */
    private static final int DEFAULT_ROWS = 5;
    private static final int DEFAULT_COLUMNS = 20;

    protected final JTextComponent textComponent;
    private final Map properties;
    private String text;

    TextFieldBase(final OptionItem item, final Map properties, final JTextComponent component) {
        super(item);
        this.properties = properties;
        this.textComponent = component;
        // A null value is edited as empty text.
        this.text = item.getValue() == null ? "" : String.valueOf(item.getValue());
        component.setText(this.text);
        // All three document events lead to textChanged, which fires only on a real difference.
        component.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(final DocumentEvent e) {
                textChanged();
            }

            public void removeUpdate(final DocumentEvent e) {
                textChanged();
            }

            public void changedUpdate(final DocumentEvent e) {
                textChanged();
            }
        });
    }

    /**
     * Compares with the text last seen, so a changedUpdate (attributes only) fires no value
     * change.
     */
    private void textChanged() {
        final String old = this.text;
        this.text = this.textComponent.getText();
        if (!this.text.equals(old)) {
            fireValueChange(old, this.text);
        }
    }

    static int rows(final OptionItem item, final Map properties) {
        return intProperty(item, properties, ROWS, DEFAULT_ROWS);
    }

    static int columns(final OptionItem item, final Map properties) {
        return intProperty(item, properties, COLUMNS, DEFAULT_COLUMNS);
    }

    private static int intProperty(final OptionItem item, final Map properties, final String key, final int fallback) {
        // The editor's properties win. A missing or non-Number entry falls back to the item's
        // property, then to the default.
        Object v = properties != null ? properties.get(key) : null;
        if (!(v instanceof Number)) {
            v = item.getProperty(key);
        }
        // intValue truncates: 4.7 gives 4 rows.
        return v instanceof Number ? ((Number) v).intValue() : fallback;
    }

    public Object getValue() {
        return this.textComponent.getText();
    }

    public void setValue(final Object value) {
        // A null value clears the text; the document listener then reports any change.
        this.textComponent.setText(value == null ? "" : String.valueOf(value));
    }

    public boolean isEditorEnabled() {
        return this.textComponent.isEnabled();
    }

    public void setEditorEnabled(final boolean enabled) {
        final boolean old = this.textComponent.isEnabled();
        this.textComponent.setEnabled(enabled);
        // Fires only when the enabled state really changed.
        if (old != enabled) {
            fireEditorEnabledChanged(old, enabled);
        }
    }

    public JComponent getComponent() {
        return this.textComponent;
    }

    Map getProperties() {
        return this.properties;
    }
}
