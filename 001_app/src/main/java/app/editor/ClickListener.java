package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
Opens the editor for the item currently being edited
*/
class ClickListener implements ActionListener
{
	private final EditorTable editorTable;

	ClickListener(EditorTable et)
	{
		editorTable = et;
	}

	/**
	Method to execute
	@param e Event information
	*/
	public void actionPerformed(ActionEvent e)
	{
		// The item is read when the click happens, so the editor opens for whatever item is being
		// edited at that moment.
		OptionItem optionItem = editorTable.getEditingItem();
		editorTable.openEditor(optionItem);
	}
}
