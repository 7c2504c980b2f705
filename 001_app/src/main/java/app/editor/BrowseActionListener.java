/*
 * Handles a browse action by showing the owning FileField's file chooser and, when the user
 * approves, writing the chosen path into that field's text box. The path is made canonical and
 * passed through the field's formatPath before display. The field's state is refreshed after every
 * press, whether the dialog was approved or cancelled.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;

import app.graph.Logger;

class BrowseActionListener implements ActionListener
{
	private final FileField fileField;

	BrowseActionListener(FileField ff)
	{
		this.fileField = ff;
	}
	public void actionPerformed(ActionEvent e)
	{
		JFileChooser fileChooser = FileField.getChooser(fileField);
		FileField.setChooser(fileField, fileChooser);

		String textValue;
		if (FileField.showDialog(fileField, fileChooser) == JFileChooser.APPROVE_OPTION) {
			textValue  = null;

			try {
				File file = fileChooser.getSelectedFile();
				// A selection that does not exist on disk falls back to its parent directory, so
				// the field shows an existing location.
				if (!file.exists()) {
					file = file.getParentFile();
				}

				CaptionSelect selector = FileField.getPathField(fileField);
				textValue = fileField.formatPath(file.getCanonicalPath());
				selector.getTextField().setText(textValue);
			} catch (IOException exception) {
				Logger.log("file problem: " + exception);
			}

			FileField.finishSelection(fileField);
		}

		FileField.updateState(fileField);
	}
}
