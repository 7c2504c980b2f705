package app.editor;

import java.awt.CardLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;

/**
 * A <em>PropertyChangeListener</em> that maps model updates 
 * to cards.
 * The new value of the property change event names the card
 * that is shown (via a <em>CardLayout</em>); null values are ignored.
 * 
 */

final class CardSwitchListener implements PropertyChangeListener
{
	private CardLayout layout;
	private JPanel panel;

	/**
	 * Creates a new instance of the class.
	 *
	 * @param panel the panel whose cards are to be switched
	 */
	public CardSwitchListener( JPanel panel )
	{
		// The panel's layout must be a CardLayout; otherwise this cast throws ClassCastException.
		this( ( CardLayout )panel.getLayout(), panel );
	}
	
	/**
	 * Creates a new instance of the class.
	 *
	 * @param layout the layout manager used to switch cards
	 * @param panel the panel whose cards are to be switched
	 */
	public CardSwitchListener( CardLayout layout, JPanel panel )
	{
		this.layout = layout;
		this.panel = panel;
	}

	public void propertyChange( PropertyChangeEvent event )
	{
		Object modelValue = event.getNewValue();
		if ( modelValue != null )
		{
			// The card name is the value's toString; CardLayout ignores a name never added to the
			// panel.
			layout.show( panel, modelValue.toString() );
		}
	}
} // end class CardSwitchListener
