/*
 * A table cell editor that hands each edit to an editor chosen for the edited item. registerEditor
 * maps an item's key to the editor stored in the item's editor property, or to a fallback.
 * getTableCellEditorComponent picks the editor for the row's item, attaches editorListener to it
 * and may select the text on focus. Stop, cancel and value calls then go to that editor, and its
 * ending events are relayed to this editor's own listeners through cancelEdit and stopEdit.
 */
package app.editor;

import java.awt.Component;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.text.JTextComponent;

import app.graph.ConverterFactory;
import app.graph.ValueConverter;

final class ChoiceEditor implements TableCellEditor
{
	/**
	 * Registered cell editors, keyed by item key
	 */
	final Map editors;
	/**
	 * Stored properties
	 */
	Map itemMap;
	/**
	 * Default value converter
	 */
	final ValueConverter converterContext;
	/**
	 * Current editor, delegated methods calls to
	 */
	TableCellEditor currentEditor;

	/**
	 * Held in a List, so a listener added twice is notified twice and one remove call takes out
	 * only the first copy.
	 */
	private List listeners = new ArrayList();
	/*
	Listens to our delegate to pass through of the editor-related events
	*/
	private CellEditorListener editorListener;

	/**
	Constructs ChoiceEditor object
	@param map
	*/
	public ChoiceEditor(Map map)
	{
		itemMap = map;
		editors = new HashMap();
		converterContext = ConverterFactory.createDefault();
		// Starts with a check box editor until the first edit picks a delegate; editorListener is
		// not attached to this initial one.
		currentEditor = new CheckBoxCellEditor();
		editorListener = new CellEditorAdapter(this);
	}

	/**
	Performs cell editor registering
	@param item
	@param cellEditor Editor used if the item does not provide one
	*/
	public void registerEditor(OptionItem item, TableCellEditor cellEditor)
	{
		// Entries are keyed by TreeRoot.keyOf, so registering another item with the same key
		// replaces the earlier editor.
		String name = TreeRoot.keyOf(item);
		Object value = item.getProperty(TreeRoot.editorKeyName());
		TableCellEditor editor = null;
		// An editor stored on the item itself wins over the fallback; if there is neither, nothing
		// is put and any earlier entry for that key stays.
		if (value instanceof TableCellEditor) {
			editor = (TableCellEditor)value;
		} else if (cellEditor != null) {
			editor = cellEditor;
		}

		if (editor != null) {
			editors.put(name, editor);
		}
	}

	public void clear()
	{
		editors.clear();
	}

	/**
	Gets actual editor component being used to edit cell value
	@param table
	@param item
	@param isSelected Is passed value being selected
	@param row
	@param column
	@return Cell editor produced component
	*/
	public Component getTableCellEditorComponent(JTable table, Object item, boolean isSelected, int row, int column)
	{
		boolean b = false;
		int flag = OptionItem.flag;
		// The previous delegate is detached first so its stop or cancel events no longer reach
		// this editor's listeners.
		if (currentEditor != null) {
			currentEditor.removeCellEditorListener(editorListener);
			currentEditor = null;
		}

		// The cell value must be a Bindable, and a required, enabled one must also be a
		// ValueField; any other type throws ClassCastException at the cast.
		Bindable bindable = (Bindable)item;
		Component component;
		if (bindable.isRequired() && bindable.isEnabled()) {
			ValueField valueField = (ValueField)bindable;
			String key = TreeRoot.keyOf(valueField.getItem());
			if (key != null) {
				TableCellEditor editor = (TableCellEditor)editors.get(key);
				if (editor != null) {
					currentEditor = editor;
					currentEditor.addCellEditorListener(editorListener);
					if (editor instanceof CellEditorAware) {
						((CellEditorAware)editor).setModel(valueField);
					}

					// When the field reports a null selection and its item is a ValueAccessor, the
					// delegate edits the accessor's source instead of the field value.
					Object editorValue = valueField.getValue();
					if (valueField.isNullSelected() && valueField.getItem() instanceof ValueAccessor) {
						ValueAccessor accessor = (ValueAccessor)valueField.getItem();
						editorValue = accessor.getSource();
					}

					component = editor.getTableCellEditorComponent(table, editorValue, isSelected, row, column);
					// With a properties map present, the map's entry decides whether text is
					// selected on focus, unless OptionItem.flag is nonzero; without a map the
					// field's own property decides.
					if (this.itemMap != null) {
						b = Boolean.TRUE.equals(itemMap.get("ItemEditor.selectTextOnFocusGained"));
						if (flag != 0) {
							b = Boolean.TRUE.equals(valueField.getPropertyValue("ItemEditor.selectTextOnFocusGained"));
						}
					} else {
						b = Boolean.TRUE.equals(valueField.getPropertyValue("ItemEditor.selectTextOnFocusGained"));
					}

					// A non-editable text component only gets focus; an editable one has all its
					// text selected first, so typing replaces it, e.g. a field showing 42 becomes
					// 7 after typing 7.
					if (b) {
						if (component instanceof JTextComponent) {
							JTextComponent textComponent = (JTextComponent)component;
							if (!textComponent.isEditable()) {
								component.requestFocus();
								return component;
							}

							textComponent.selectAll();
							if (flag == 0) {
								component.requestFocus();
								return component;
							}
						}

						if (component instanceof IntRangeListener) {
							IntRangeListener intRangeListener = (IntRangeListener)component;
							intRangeListener.onFocusGained();
						}
					}

					component.requestFocus();
					return component;
				}
			}

			// Without a key or a registered editor for it, the table receives a null component.
			component = null;
		} else {
			component = null;
		}

		return component;
	}

	private void fireCanceled()
	{
		int index = OptionItem.flag;

		if (!listeners.isEmpty()) {
			ChangeEvent changeEvent = new ChangeEvent(this);
			CellEditorListener[] group = new CellEditorListener[listeners.size()];
			// The listeners are copied into an array first, so a listener that removes itself
			// during the callback does not disturb the loop.
			listeners.toArray(group);
			for (int i = 0; i < group.length; i++) {
				group[i].editingCanceled(changeEvent);
				if (index != 0) {
					break;
				}
			}
		}
	}

	private void fireStopped()
	{
		int index = OptionItem.flag;

		if (!listeners.isEmpty()) {
			ChangeEvent changeEvent = new ChangeEvent(this);
			CellEditorListener[] group = new CellEditorListener[listeners.size()];
			listeners.toArray(group);
			int i = 0;
			// Notifies every listener while OptionItem.flag is zero; with a nonzero flag only the
			// first listener is told.
			do {
				if (i >= group.length) {
					break;
				}
				group[i].editingStopped(changeEvent);
				i = i + 1;
			} while (index == 0);
		}
	}

	public void cancelCellEditing()
	{
		currentEditor.cancelCellEditing();
	}

	public boolean stopCellEditing()
	{
		return currentEditor.stopCellEditing();
	}

	public Object getCellEditorValue()
	{
		return currentEditor.getCellEditorValue();
	}

	/**
	 * Every event is allowed to start editing; whether a row really gets an editor is decided
	 * later in getTableCellEditorComponent.
	 */
	public boolean isCellEditable(EventObject anEvent)
	{
		return true;
	}

	public boolean shouldSelectCell(EventObject anEvent)
	{
		return true;
	}

	public void addCellEditorListener(CellEditorListener l)
	{
		listeners.add(l);
	}

	public void removeCellEditorListener(CellEditorListener l)
	{
		listeners.remove(l);
	}

	/**
	Gets stored properties map
	@return Properties map
	*/
	Map getMap()
	{
		return itemMap;
	}

	/**
	Sets the properties map
	@param map
	*/
	void setMap(Map map)
	{
		itemMap = map;
	}

	// the delegate's end of editing, passed on to this editor's listeners

	static void cancelEdit(ChoiceEditor editor)
	{
		editor.fireCanceled();
	}

	static void stopEdit(ChoiceEditor editor)
	{
		editor.fireStopped();
	}
}
