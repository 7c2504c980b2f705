package app.editor;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;
import javax.swing.JComponent;

/**
 * The base of the editors of an option item: it keeps the item ({@link #item}, also named {@link #itemSource} by
 * some editors), tells listeners of changes of the editor's value, enabled state, null selection and highlight,
 * writes the editor's state back to the item ({@link #commit()}, with auto commit after every change) and takes the
 * item's state ({@link #refresh()}, with auto adopt after every change of the item).
 */
abstract class BaseField implements ItemEditor, FieldBase {
    public static final String VALUE_PROPERTY = "value";
    public static final String ENABLED_PROPERTY = "enabled";
    public static final String NULL_SELECTED_PROPERTY = "valueUndefined";
    public static final String HIGHLIGHT_PROPERTY = "highlighted";

    /** The item edited. */
    protected final OptionItem item;
    /** The item edited, under the name some editors use. */
    protected final OptionItem itemSource;
    private final PropertyChangeSupport changes = new PropertyChangeSupport(this);
    private final VetoableChangeSupport vetoes = new VetoableChangeSupport(this);
    private boolean autoCommit;
    private boolean autoAdopt = true;
    private boolean selectTextOnFocus;
    private boolean editable = true;

    BaseField(final OptionItem item) {
        this.item = item;
        this.itemSource = item;
        // Properties are read once here; later changes on the item do not reach this editor.
        final Object fontName = item.getProperty(FONT_NAME);
        this.selectTextOnFocus = Boolean.TRUE.equals(item.getProperty(SELECT_TEXT_ON_FOCUS));
        // Only a Boolean counts; any other value leaves the defaults, auto commit off and auto
        // adopt on.
        if (item.getProperty(AUTO_COMMIT) instanceof Boolean) {
            this.autoCommit = (Boolean) item.getProperty(AUTO_COMMIT);
        }
        if (item.getProperty(AUTO_ADOPT) instanceof Boolean) {
            this.autoAdopt = (Boolean) item.getProperty(AUTO_ADOPT);
        }
        // A font name that is not a String counts as absent.
        this.fontName = fontName instanceof String ? (String) fontName : null;
    }

    private final String fontName;

    public abstract Object getValue();

    public abstract void setValue(Object value);

    public OptionItem getItem() {
        return this.item;
    }

    // --- the component: an editor names it one way or the other

    public JComponent getComponent() {
        // Subclasses must override one of these two; they call each other, so otherwise the call
        // never returns.
        return getEditorComponent();
    }

    public JComponent getEditorComponent() {
        return getComponent();
    }

    // --- the editor's state written to the item and taken from it

    /** Writes the editor's value to the item, unless the editor shows no value (null selection). */
    public void commit() {
        // The value is written only while one is shown, but the undefined flag is always written,
        // so the item follows the null selection.
        if (!isNullSelected()) {
            this.item.setValue(getValue());
        }
        this.item.setValueUndefined(isNullSelected());
    }

    public void commitValue() {
        commit();
    }

    /** Takes the item's value, unless it is undefined. */
    public void refresh() {
        // An undefined item leaves the editor's current value in place.
        if (!this.item.isValueUndefined()) {
            setValue(this.item.getValue());
        }
    }

    public void syncItems() {
        refresh();
    }

    public void refreshFromSource() {
        refresh();
    }

    public void reloadItems() {
        refresh();
    }

    public void refreshFromModel() {
        refresh();
    }

    /** The editor no longer edits the item. */
    public void release() {
        this.item.removeEditor(this);
    }

    /** Whether the editor's changes go to the item at once. */
    public boolean isBound() {
        return this.autoCommit;
    }

    public boolean isUpdatable() {
        return isBound();
    }

    /** Whether the editor shows no value; editors without a null selection always show one. */
    public boolean isNullSelected() {
        // Editors with a null selection override this; commit then skips the value.
        return false;
    }

    // --- ItemEditor

    public boolean isAutoCommit() {
        return this.autoCommit;
    }

    public void setAutoCommit(final boolean flag) {
        this.autoCommit = flag;
    }

    public boolean isAutoAdopt() {
        return this.autoAdopt;
    }

    public void setAutoAdopt(final boolean flag) {
        this.autoAdopt = flag;
    }

    public boolean isSelectTextOnFocus() {
        return this.selectTextOnFocus;
    }

    public void setSelectTextOnFocus(final boolean flag) {
        this.selectTextOnFocus = flag;
    }

    public boolean hasFontName() {
        return this.fontName != null;
    }

    public String getFontName() {
        return this.fontName;
    }

    public void setEditable(final boolean editable) {
        this.editable = editable;
    }

    public boolean isEditable() {
        return this.editable;
    }

    // --- events

    public void addPropertyChangeListener(final PropertyChangeListener l) {
        this.changes.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(final PropertyChangeListener l) {
        this.changes.removePropertyChangeListener(l);
    }

    public void addVetoableChangeListener(final VetoableChangeListener l) {
        this.vetoes.addVetoableChangeListener(l);
    }

    public void removeVetoableChangeListener(final VetoableChangeListener l) {
        this.vetoes.removeVetoableChangeListener(l);
    }

    protected void firePropertyChange(final String name, final Object oldValue, final Object newValue) {
        // PropertyChangeSupport fires nothing when old and new values are equal and non-null.
        this.changes.firePropertyChange(name, oldValue, newValue);
    }

    protected void fireVetoableChange(final String name, final Object oldValue, final Object newValue)
            throws PropertyVetoException {
        // A listener's veto reaches the caller as PropertyVetoException.
        this.vetoes.fireVetoableChange(name, oldValue, newValue);
    }

    /** A new value: listeners hear it, and with auto commit the item takes it. */
    protected void fireValueChange(final Object oldValue, final Object newValue) {
        // Listeners hear the change before the item takes it.
        firePropertyChange(VALUE_PROPERTY, oldValue, newValue);
        if (this.autoCommit) {
            commit();
        }
    }

    protected void fireValueChanged(final Object oldValue, final Object newValue) {
        fireValueChange(oldValue, newValue);
    }

    protected void fireEnabledChange(final boolean oldValue, final boolean newValue) {
        // The booleans are boxed, so an unchanged state fires no event.
        firePropertyChange(ENABLED_PROPERTY, oldValue, newValue);
    }

    protected void fireEditorEnabledChanged(final boolean oldValue, final boolean newValue) {
        fireEnabledChange(oldValue, newValue);
    }

    protected void fireNullSelectedChange(final boolean oldValue, final boolean newValue) {
        firePropertyChange(NULL_SELECTED_PROPERTY, oldValue, newValue);
        // A change of null selection is committed too, so the item's undefined flag follows it.
        if (this.autoCommit) {
            commit();
        }
    }

    protected void fireHighlightChanged(final boolean oldValue, final boolean newValue) {
        firePropertyChange(HIGHLIGHT_PROPERTY, oldValue, newValue);
    }

    /** The item this field edits, under the name the table renderer uses. */
    public OptionItem getHost() {
        return getItem();
    }
}
