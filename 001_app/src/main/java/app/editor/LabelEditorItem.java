package app.editor;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
* A read-only value holder.
* This class holds a value and displays its text in a label.
*/

final class LabelEditorItem extends EditorBase
{
	/** The editor component that is used on screen. */
	private JLabel label = null;

	/** Caches the current value. */
	private Object value = null;

	public LabelEditorItem( OptionItem owner )
	{
		super( owner );
		// An undefined owner value leaves the cached value null and the label uncreated until
		// first use.
		if ( !owner.isValueUndefined() )
		{
			setValue( owner.getValue() );
		}
	}

	public Object getValue()
	{
		return value;
	}

	public void setValue( Object value )
	{
		this.value = value;
		ensureLabel();
		// Null is displayed as empty text.
		label.setText( ( value != null ) ? value.toString() : "" );
	}

	public boolean isValueEnabled()
	{
		ensureLabel();
		return label.isEnabled();
	}
  
	public void setValueEnabled( boolean enabled )
	{
		ensureLabel();
		label.setEnabled( enabled );
	}

	// overrides method that is inherited from EditorBase
	public boolean allowsClickToEdit()
	{
		// Clicking never starts editing this read-only holder.
		return false;
	}

	// overrides method that is inherited from EditorBase
	public void onSelectionChanged( boolean hasSelection )
	{
		/* ignore */
	}

	// overrides method that is inherited from EditorBase
	public JComponent getEditorComponent()
	{
		ensureLabel();
		return label;
	}

	private void ensureLabel()
	{
		if ( label == null )
		{
			label = new JLabel();
			// The client property lets code holding only the label find this editor.
			label.putClientProperty(
				"DefaultEditorFactory.editor", this
			);
		}
	}
} // end class LabelEditorItem
