package app.editor;

/**
 * The class represents a value field whose value is
 * chosen from a set of items.
 * 
 */

final class EnumItem extends ValueField implements ItemSource
{
	public static final String TYPE_ENUM = "enum";

	private ObjectArrayHolder valueStore;

	EnumItem( ChoiceItem item )
	{
		super( item );
		this.valueStore = new ObjectArrayHolder( item.getItems() );
		
		// The binder's reference is not kept; it is constructed only for what its constructor
		// does.
		new ItemBinder( this );
	}
  
	// overrides method that is inherited from ValueField
	public void setNullSelected( boolean flag )
	{
		// A value missing from the current items always counts as a null selection, whatever flag
		// is passed.
		super.setNullSelected( flag || valueStore.indexOf( getValue() ) < 0 );
	}

	// overrides method that is inherited from ValueField
	public void commitValue()
	{
		// When sameItems holds, items, value, null state and enabled state are pushed to the
		// choice item directly instead of through the inherited commit.
		if ( Utilities.sameItems( getItems(), ( ( ItemSource )itemSource ).getItems() ) )
		{
			( ( ChoiceItem )itemSource ).updateItems( getItems(), getValue() );
			itemSource.setNullSelected( isNullSelected() );
			itemSource.setEnabled( isFieldEnabled() );
		}
		else
		{
			super.commitValue();
		}
	}
  
	// overrides method that is inherited from ValueField
	public void refreshFromSource()
	{
		Object[] itemSet = ( ( ItemSource )itemSource ).getItems();
		if ( Utilities.sameItems( getItems(), itemSet ) )
		{
			setItems( itemSet );
		}
		super.refreshFromSource();
	}

	// overrides method that is inherited from ValueField
	public void refreshFromModel()
	{
		Object[] itemSet = ( ( ChoiceItem )itemSource ).getSourceItems();
		if ( Utilities.sameItems( getItems(), itemSet ) )
		{
			setItems( itemSet );
		}
		super.refreshFromModel();
	}

	public Object[] getItems()
	{
		return valueStore.getItems();
	}
  
	public void setItems( Object[] itemSet )
	{
		Object value = getValue();
		Object[] oldItems = valueStore.getItems();
		// Returns without storing or firing when sameItems rejects the pair.
		if ( !Utilities.sameItems( oldItems, itemSet ) )
		{
			return;
		}

		valueStore.setItems( itemSet );
		firePropertyChange( TYPE_ENUM, oldItems, itemSet );
		if ( isUpdatable() && Utilities.sameItems( itemSet, ( ( ItemSource )itemSource ).getItems() ) )
		{
			( ( ChoiceItem )itemSource ).updateItems( itemSet, value );
		}
		
		// Recomputed after the swap: a value no longer among the new items becomes a null
		// selection.
		setNullSelected( valueStore.indexOf( value ) < 0 );
	}

	// overrides method that is inherited from ValueField
	boolean isAssignable( Class valueTypeClass )
	{
		// Any value type is accepted here.
		return true;
	}
} // end class EnumItem
