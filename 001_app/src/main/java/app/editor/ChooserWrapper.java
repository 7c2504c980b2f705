package app.editor;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;

final class ChooserWrapper implements FileChooser
{
	final JFileChooser chooser;

	ChooserWrapper(JFileChooser fc)
	{
		chooser = fc;
	}

	/**
	Shows the chooser and returns the selected file, or null if it was not approved
	@param component Parent component
	*/
	public File chooseFile(Component component)
	{
		// Cancel, close and error all return null, so null means no file was chosen.
		if (showChooser(component) == JFileChooser.APPROVE_OPTION) {
			return chooser.getSelectedFile();
		} else {
			return null;
		}
	}

	/**
	Shows the dialog matching the chooser's dialog type
	@param component Parent
	@return Chooser return state
	*/
	private int showChooser(Component component)
	{
		int chooserContext;
		// Each dialog type opens with its own show method. Custom dialogs reuse the chooser's
		// approve button text, and unknown types fall back to an open dialog.
		switch (chooser.getDialogType()) {

		case JFileChooser.OPEN_DIALOG:
			chooserContext = chooser.showOpenDialog(component);
			break;
		case JFileChooser.SAVE_DIALOG:
			chooserContext = chooser.showSaveDialog(component);
			break;
		case JFileChooser.CUSTOM_DIALOG:
			chooserContext = chooser.showDialog(component, chooser.getApproveButtonText());
			break;
		default:
			chooserContext = chooser.showOpenDialog(component);
			break;
		}

		return chooserContext;
	}
}
