package app.editor;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An action that lets the user choose a color and applies
 * the chosen color to a {@link ColorChooserItem}.
 * 
 */

class ColorChooseAction implements ActionListener
{
	private final PickerOptions item;
	private final MessageSource context;
	private final ColorChooserItem owner;
	
	ColorChooseAction( ColorChooserItem owner, PickerOptions item, MessageSource context )
	{
		this.owner = owner;
		this.item = item;
		this.context = context;
	}

	public void actionPerformed( ActionEvent event )
	{
		// The key is computed on every action rather than once at construction.
		final String colorKey = Utilities.keyFor( item, context );

		final Color c =
			ColorResolver.resolve(
				ColorChooserItem.getComponent( owner ), colorKey, ColorChooserItem.getDefaultColor( owner ), item
			);
		// A null result leaves the owner's color unchanged.
		if ( c != null )
		{
            owner.applyColor( c );
		}
	}
} // end class ColorChooseAction
