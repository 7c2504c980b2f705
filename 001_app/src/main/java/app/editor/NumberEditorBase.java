package app.editor;

/**
* A base class that updates the components of a {@link NumberField}
* with a number value and formats the number for the text field.
* 
*/

abstract class NumberEditorBase
{
	private final NumberField owner;

	NumberEditorBase( NumberField owner )
	{
		this.owner = owner;
	}

	/** The editors pass null as the second argument; nothing else is passed for it. */
	NumberEditorBase( NumberField owner, Object unused )
	{
		this( owner );
	}
  
	void updateValue( Number value, byte updateMode )
	{
		// Mode 0 refreshes the text and commits only while the slider is not adjusting; mode 1
		// applies and commits without touching text; other modes update both views without
		// committing.
		switch ( updateMode )
		{
			case 0:
			{
				refreshText( value );
				if ( !NumberField.getSlider( owner ).getValueIsAdjusting() )
				{
					owner.setValue( value );
					owner.setDirty( false );
				}
			}; break;

			case 1:
			{
				applyValue( value );
				owner.setValue( value );
				owner.setDirty( false );
			}; break;

			default:
			{
				applyValue( value );
				refreshText( value );
				
			}; break;
		}
	}

	void refreshText( Number value )
	{
		// Suppression is off only during this write.
		NumberField.getTextGuard( owner ).setSuppressed( false );
		String text = getFormat().toText( value, Number.class );
		NumberField.getTextField( owner ).setText(
			text != null ? text : ""
		);
		NumberField.getTextGuard( owner ).setSuppressed( true );
	}

	abstract app.graph.ValueConverter getFormat();

	abstract void setValueInternal( Number value );
	abstract void applyValue( Number value );
	/** @return the current value (the editors answer it as getValue2). */
	Number getCurrentValue()
	{
		return getValue2();
	}
	abstract Number getValue2();
	/** @return the default value. */
	abstract Number getDefaultValue();
}
