package app.editor;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/** Edits a choice item with one radio button per item; the selected button's item is the value. */
class ChoiceOptionItem extends BaseField {
    private final ObjectArrayHolder items;
    private final JRadioButton[] buttons;
    private final JPanel panel = new JPanel();
    private int selectedIndex;

    /**
     * One radio button per item, labelled by String.valueOf, so a null item reads "null".
     */
    ChoiceOptionItem(final ChoiceItem item) {
        super(item);
        this.items = new ObjectArrayHolder(item.getItems());
        this.panel.setLayout(new BoxLayout(this.panel, BoxLayout.Y_AXIS));
        // The group keeps at most one button selected at a time.
        final ButtonGroup group = new ButtonGroup();
        final Object[] all = item.getItems();
        this.buttons = new JRadioButton[all.length];
        for (int i = 0; i < all.length; i++) {
            this.buttons[i] = new JRadioButton(String.valueOf(all[i]));
            this.buttons[i].addActionListener(new IndexActionListener(this, i));
            group.add(this.buttons[i]);
            this.panel.add(this.buttons[i]);
        }
        // An index of -1 leaves every button unselected.
        this.selectedIndex = item.getIndex();
        select(this.selectedIndex);
    }

    /**
     * Indexes out of range, such as -1, select nothing.
     */
    private void select(final int index) {
        if (index >= 0 && index < this.buttons.length) {
            this.buttons[index].setSelected(true);
        }
    }

    public Object getValue() {
        return this.selectedIndex < 0 ? null : this.items.getItem(this.selectedIndex);
    }

    /**
     * A value that is not among the items gives index -1, and getValue then returns null.
     */
    public void setValue(final Object value) {
        final Object old = getValue();
        this.selectedIndex = this.items.indexOf(value);
        select(this.selectedIndex);
        // The change is reported only after the index and the button agree with the new value.
        changeValue(old, getValue());
    }

    /** Tells listeners of a new value (and commits it with auto commit). */
    void changeValue(final Object oldValue, final Object newValue) {
        // Equal values, both null included, fire nothing.
        if (!ObjectUtils.areEqual(oldValue, newValue)) {
            fireValueChange(oldValue, newValue);
        }
    }

    public JComponent getComponent() {
        return this.panel;
    }

    /**
     * Sets the index alone: no button is selected and no change is fired.
     */
    static void setSelectedIndex(final ChoiceOptionItem editor, final int index) {
        editor.selectedIndex = index;
    }

    static ObjectArrayHolder getItems(final ChoiceOptionItem editor) {
        return editor.items;
    }
}
