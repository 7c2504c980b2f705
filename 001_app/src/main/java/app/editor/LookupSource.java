package app.editor;

import java.util.Map;

/**
 * The interface defines the contract of a source that looks up
 * item editors for value hosts.
 * 
 */

public interface LookupSource
{
	/**
	 * Looks up the item editor for the specified value host.
	 * 
	 * @param value the value host to look up
	 * @return the item editor
	 */
	ItemEditor lookupItem( OptionItem value );
	/**
	 * Resolves the item editor for the specified value host
	 * using the specified map.
	 * 
	 * @param model the value host to resolve
	 * @param resultMap the map used for resolving
	 * @return the item editor
	 */
	ItemEditor resolveItem( OptionItem model, Map resultMap );
	
	/**
	 * Returns the source of actions and labels.
	 * 
	 * @return the message source
	 */
	MessageSource getActionSource();
	/**
	 * Sets the source of actions and labels.
	 * 
	 * @param actions the message source
	 */
	void setActionSource( MessageSource actions );
}
