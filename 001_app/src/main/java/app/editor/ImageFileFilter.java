package app.editor;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Chooser filter that shows folders and image files, chosen by file extension.
 */
class ImageFileFilter extends FileFilter
{
	/*
	jpeg extension
	*/
	public static final String JPEG = "jpeg";

	/*
	jpg extension
	*/
	public static final String JPG ="jpg";

	/*
	gif extension
	*/
	public static final String GIF = "gif";

	/*
	tiff extension
	*/
	public static final String TIFF = "tiff";

	/*
	tif extension
	*/
	public static final String TIF = "tif";

	/*
	png extension
	*/
	public static final String PNG  = "png";

	/**
	Accept all directories and all gif, jpeg, jpg, tiff, tif or png files
	@param f File to be examined
	@return true if file meet predefined criteria, false otherwise
	*/
	public boolean accept(File f)
	{
		// Directories stay visible so the user can browse into them.
		if (f.isDirectory()) {
			return true;
		}

		String extension = getExtension(f);
		if (extension != null) {
			// Case is ignored, so "photo.JPG" passes.
			if (!extension.equalsIgnoreCase(TIFF) && !extension.equalsIgnoreCase(TIF) && !extension.equalsIgnoreCase(GIF)
					&& !extension.equalsIgnoreCase(JPEG) && !extension.equalsIgnoreCase(JPG) && !extension.equalsIgnoreCase(PNG)) {
				return false;
			} else {
				return true;
			}
		}

		// Files without an extension are rejected.
		return false;
	}

	/**
	String description describing types of acceptable files
	@return Description string
	*/
	public String getDescription()
	{
		return "Image files";
	}

	/*
	Gets extension for file
	@param f
	@return Extension
	*/
	public static String getExtension(File f)
	{
		String ext = null;
		String s = f.getName();
		int i = s.lastIndexOf('.');

		// The lower bound skips a leading dot, so ".png" gives null. The upper bound rejects a
		// trailing dot, so "image." gives null. Only the last extension counts, so "a.tar.png"
		// gives "png".
		if (i > 0 && i < s.length() - 1) {
			ext = s.substring(i + 1).toLowerCase();
		}

		return ext;
	}
}
