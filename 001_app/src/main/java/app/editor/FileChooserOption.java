package app.editor;

import javax.swing.filechooser.FileFilter;

/**
 * A default file chooser definition without a file filter.
 * 
 */

final class FileChooserOption implements FileChooserDefinition
{
	FileChooserOption()
	{
	}
	
	/**
	 * Returns the description key.
	 * 
	 * @return the description key
	 */
	public String getDescription()
	{
		// Both values are resource keys, not display text.
		return "FileOptionItem.fileChoose";
	}

	/**
	 * Returns the chooser method key.
	 * 
	 * @return the chooser method key
	 */
	public String getExtension()
	{
		return "FileOptionItem.fileChooserMethod";
	}
	
	/**
	 * Returns a file filter.
	 * This standard implementation returns {@code null}.
	 * 
	 * @param value the value from which to derive the filter
	 * @return always {@code null}
	 */
	public FileFilter createFilter( OptionItem value )
	{
		// The value is ignored; no filter is ever created.
		return null;
	}
	
} // end class FileChooserOption
