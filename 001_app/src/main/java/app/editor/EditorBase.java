package app.editor;

/** Base of the item editors that show their value in a component of their own. */
abstract class EditorBase extends BaseField {
	/**
	 * The item whose value this editor shows and edits.
	 */
	EditorBase(OptionItem owner) {
		super(owner);
	}

	/** Whether a click on the editor starts editing. */
	public boolean allowsClickToEdit() {
		return true;
	}

	/** The selection of the table or list the editor sits in changed; editors that care override. */
	public void onSelectionChanged(boolean hasSelection) {
	}
}
