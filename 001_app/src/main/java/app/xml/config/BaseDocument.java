package app.xml.config;

import diagram.view.EditableLabel;

import java.io.IOException;

/**
 * Writes a label's attributes into the current section: its text; subclasses add its placement.
 */
public class BaseDocument {
	public void write(Object o, DocumentWriter writer) throws IOException {
		EditableLabel label = (EditableLabel) o;
		// Only a null text is skipped; an empty text is still written.
		if (label.getText() != null) {
			writer.writeAttribute("text", label.getText());
		}
	}
}
