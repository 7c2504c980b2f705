/*
 * Edits an option item's value by choosing from a list of items in a combo box. An item holder and
 * a selected index serve as the field's own record of the choice. A null-selected state marks the
 * value undefined and clears the combo's selection. setValue and setItems fire veto, value and
 * item-list events, and pause the selection listener while they change the combo themselves.
 * commit, syncItems and reloadItems move item lists between the field and a source item that can
 * act as a dynamic provider.
 */
package app.editor;

import java.awt.event.ItemListener;
import java.beans.PropertyVetoException;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.ListCellRenderer;

class ComboBoxField extends BaseField implements ItemsProvider {
	public static final String ENUM_KEY = "enum";
	public static final String RENDERER_KEY = "renderer";
	private ObjectArrayHolder model;
	private int selectedIndex;
	private JComboBox comboBox;
	private ComboSelectionListener selectionListener;
	private boolean nullSelected;

	public ComboBoxField(OptionItem source, MessageSource messageSource) {
		super(source);
		if (source instanceof ItemsProvider) {
			initEditor(source, messageSource, ((ItemsProvider) source).getItems());
		} else {
			initEditor(source, messageSource, null);
		}
	}

	public ComboBoxField(OptionItem source, MessageSource messageSource, Object[] items) {
		super(source);
		initEditor(source, messageSource, items);
	}

	/**
	 * Order matters here. selectionListener must exist before setNullSelected runs, because that
	 * method toggles it. The item listeners are added only after the initial value is set, so
	 * setup selection does not reach them.
	 */
	private void initEditor(OptionItem source, final MessageSource messageSource, Object[] items) {
		model = new ObjectArrayHolder(items);
		selectedIndex = -1;
		DelegatingRenderer delegatingRenderer = new DelegatingRenderer();
		comboBox = (items != null) ? new JComboBox(items) : new JComboBox();
        comboBox.setRenderer(delegatingRenderer);
        Utilities.configure(comboBox);
		Object listCellRenderer = source.getProperty(DynamicItemsProvider.CELL_RENDERER);
		if (listCellRenderer instanceof ListCellRenderer) {
			delegatingRenderer.setDelegate((ListCellRenderer) listCellRenderer);
		} else {
			delegatingRenderer.setDelegate(new ValueRenderer(source, messageSource));
		}
		new SelectionTracker(this);
		new FocusTracker(this);
        new PopupTracker(this);
		selectionListener = new ComboSelectionListener(this);
		// Starting from false lets setNullSelected(true) below count as a change and clear the
		// combo selection.
		nullSelected = false;
		setNullSelected(source.isValueUndefined());
		setFieldEnabled(source.isEnabled());
		if (!isNullSelected()) {
			setValue(source.getValue());
		}
        comboBox.addItemListener(selectionListener);
		Object propertyValue = source.getProperty(DynamicItemsProvider.ITEM_LISTENER);
		if (propertyValue instanceof ItemListener) {
			comboBox.addItemListener((ItemListener) propertyValue);
		}
	}

	public Object getValue() {
		return model.getItem(selectedIndex);
	}

	public void setValue(Object value) {
		Object oldValue = getValue();
		if (ObjectUtils.differs(oldValue, value)) {
			try {
				fireVetoableChange(VALUE_PROPERTY, oldValue, value);
			} catch (PropertyVetoException e) {
				// A vetoed change re-selects the current index, so the combo shows the unchanged
				// value again.
				selectIndex(selectedIndex);
				return;
			}
			int index = model.indexOf(value);
			// A value that is not among the items is not stored; the field only switches to null
			// selected and fires no value change.
			if (index < 0) {
				setNullSelected(true);
				return;
			}
			setNullSelected(false);
			selectIndex(index);
			fireValueChange(oldValue, value);
		}
		// Handles an equal value. If null was selected while selectedIndex still held item 2,
		// setValue(item 2) skips the block above, and this block clears null and selects index 2
		// again.
		if (isNullSelected()) {
			int index = model.indexOf(value);
			if (index > -1) {
				setNullSelected(false);
				selectIndex(index);
			}
		}
	}

	public Object[] getItems() {
		return model.getItems();
	}

	public void setItems(Object[] items) {
		Object value = getValue();
		Object[] old = model.getItems();
		if (ObjectUtils.differs(old, items)) {
            model.setItems(items);
            // Pausing the listener keeps removeAllItems and addItem from reaching the selection
            // listener.
            selectionListener.setActive(false);
            comboBox.removeAllItems();
            if (items != null) {
                for (int i = 0; i < items.length; i++) {
                    comboBox.addItem(items[i]);
                }
            }
            selectionListener.setActive(true);
			firePropertyChange(ENUM_KEY, old, items);
			// A bound dynamic source receives the new list together with the value held before the
			// change, unless it already has these items.
			if (isBound() && item instanceof DynamicItemsProvider
					&& ObjectUtils.differs(items, ((ItemsProvider) item).getItems())) {
				((DynamicItemsProvider) item).setItemsAndValue(items, value);
			}
			// The previous value is found again by position in the new list; if the new list lacks
			// it, the field becomes null selected.
			int index = model.indexOf(value);
			if (index < 0) {
				setNullSelected(true);
				return;
			}
			setNullSelected(false);
			selectIndex(index);
		}
	}

	public boolean isFieldEnabled() {
		return comboBox.isEnabled();
	}

	public void setFieldEnabled(boolean value) {
		boolean oldValue = comboBox.isEnabled();
		if (oldValue != value) {
			comboBox.setEnabled(value);
			fireEnabledChange(oldValue, value);
		}
	}

	public boolean isNullSelected() {
		return nullSelected;
	}

	/**
	 * Only setting the flag to true changes the combo. Clearing it leaves the combo alone, so
	 * callers select an index afterwards, as setValue and setItems do.
	 */
	public void setNullSelected(boolean value) {
		if (nullSelected != value) {
			boolean oldValue = nullSelected;
			nullSelected = value;
            selectionListener.setActive(false);
			if (value) {
				comboBox.setSelectedItem(null);
			}
            selectionListener.setActive(true);
			fireNullSelectedChange(oldValue, value);
		}
	}

	public JComponent getEditorComponent() {
		return comboBox;
	}

	public ListCellRenderer getRenderer() {
		return comboBox.getRenderer();
	}

	public void setRenderer(ListCellRenderer value) {
		ListCellRenderer oldValue = getRenderer();
		if (ObjectUtils.differs(oldValue, value)) {
			comboBox.setRenderer(value);
			firePropertyChange(RENDERER_KEY, oldValue, value);
		}
	}

	public void commit() {
		if (item instanceof DynamicItemsProvider) {
			// When the field's items differ from the source's, this writes the items, the value
			// (unless null is selected) and the undefined and enabled flags, then skips
			// super.commit.
			if (ObjectUtils.differs(getItems(), ((ItemsProvider) item).getItems())) {
				if (!isNullSelected()) {
					((DynamicItemsProvider) item).setItemsAndValue(getItems(), getValue());
				} else {
					((DynamicItemsProvider) item).setItems(getItems());
				}
				item.setValueUndefined(isNullSelected());
				item.setEnabled(isFieldEnabled());
				return;
			}
		}
		super.commit();
	}

	public void syncItems() {
		if (item instanceof ItemsProvider) {
			Object[] items = ((ItemsProvider) item).getItems();
			if (ObjectUtils.differs(getItems(), items)) {
				setItems(items);
			}
		}
        super.syncItems();
	}

	public void reloadItems() {
		if (item instanceof DynamicItemsProvider) {
			// fetchItems asks the dynamic source for a fresh list, which is applied only if it
			// differs from the one shown.
			Object[] items = ((DynamicItemsProvider) item).fetchItems();
			if (ObjectUtils.differs(getItems(), items)) {
				setItems(items);
			}
		}
        super.reloadItems();
	}

	/**
	 * Keeps selectedIndex and the combo's selection in step; getValue reads selectedIndex, not the
	 * combo.
	 */
	private void selectIndex(int index) {
		selectedIndex = index;
		comboBox.setSelectedIndex(index);
	}

	static JComboBox getComboBox(ComboBoxField field) {
		return field.comboBox;
	}

	// the item property handlers

	/** Whether the combo box has been built (handlers ignore changes before). */
	boolean isReady() {
		return comboBox != null;
	}

	/** The field as the editor of its value. */
	ItemEditor getModel() {
		return this;
	}
}
