package app.editor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JButton;

import app.reflect.LayoutNodeList;
import app.reflect.Navigable;

/**
 * A {@link MessageSource} that keeps one set of resource bundles
 * per locale and delegates to the set for the default locale.
 * 
 */

class LocalizedActionMap implements MessageSource
{
	/** The flag passed on to each locale-specific source. */
	private boolean useBundles = true;
	/** The map of locale-specific configurations */
	private HashMap localized = new HashMap();
	/**
	 * The bundle base names to use for localization.
	 */
	private LayoutNodeList baseNames = new LayoutNodeList();

	/**
	 * Returns the flag that is passed on to each locale-specific source.
	 * 
	 * @return the flag
	 */
	boolean isUsingBundles()
	{
		return this.useBundles;
	}
	
	/**
	 * Sets the flag that is passed on to each locale-specific source
	 * created afterwards.
	 * 
	 * @param useBundles the flag
	 */
	void setUsingBundles( boolean useBundles )
	{
		// Only sources created afterwards see the new flag; cached per-locale sources keep the
		// value they were built with.
		this.useBundles = useBundles;
	}

	/**
	 * Adds a base name for loading resource bundles.
	 * The bundle for the base name is also added to every
	 * locale-specific source created so far, if it exists for
	 * that locale.
	 * 
	 * @param name the base name of the resource location
	 */
	public void addBaseName( String name )
	{
		baseNames.add( name );
		// Cached sources are built only once per locale, so they must receive the new base name
		// here or never see it.
		for ( Iterator it = localized.entrySet().iterator(); it.hasNext(); )
		{
			Map.Entry entry = ( Map.Entry )it.next();
			try
			{
				ResourceBundle bundle =
					ResourceBundle.getBundle(
						name, ( Locale )entry.getKey()
					)
				;
				( ( BundleResources )entry.getValue() ).addBundle( bundle );
			}
			catch ( MissingResourceException e )
			{
				// no bundle for this locale
			}
		}
	}
	
	/**
	 * Creates a button with the locale-dependent configuration
	 * for the specified name.
	 *
	 * @param mnemonic the mnemonic to identify the resources
	 * @return {@inheritDoc}
	 */
	public JButton createButton( String mnemonic )
	{
		return getLocalizedSource().createButton( mnemonic );
	}
	
	/**
	 * Returns the label identified by the specified mnemonic.
	 *
	 * @param mnemonic the mnemonic to identify the resource
	 * @return {@inheritDoc}
	 */
	public String getLabel( String mnemonic )
	{
		return getLocalizedSource().getLabel( mnemonic );
	}
	
	/**
	 * Creates an action with the locale-dependent configuration
	 * for the specified name.
	 *
	 * @param mnemonic the mnemonic to identify the resources
	 * @return {@inheritDoc}
	 */
	public Action createAction( String mnemonic )
	{
		return getLocalizedSource().createAction( mnemonic );
	}
	
	/**
	 * Returns the message source for the default locale.
	 * The source is created from the bundles of all base names
	 * on first use and cached afterwards.
	 */
	private MessageSource getLocalizedSource()
	{
		// The default locale is read on every call, so changing it switches to another cached
		// source instead of rebuilding one.
		Locale locale = Locale.getDefault();
		MessageSource messageSource = ( MessageSource )localized.get( locale );
		if ( messageSource == null )
		{
			final BundleResources localizedSource = new BundleResources();
			// The flag value at creation time stays fixed for this locale's source.
			localizedSource.setFallbackEnabled( useBundles );
			for ( Navigable it = baseNames.cursor(); it.hasNext(); )
			{
				try
				{
					localizedSource.addBundle(
						ResourceBundle.getBundle(
							( String )it.current(), locale
						)
					);
				}
				catch ( MissingResourceException e )
				{
					// skip base names without a bundle for this locale
				}
				// Navigable reads with current() and advances with next(); without this call the
				// loop would never end.
				it.next();
			}
			// A locale is cached even when no bundle was found for it, so the lookup is not
			// repeated.
			localized.put( locale, localizedSource );
			messageSource = localizedSource;
		}
		return messageSource;
	}
} // end class LocalizedActionMap
