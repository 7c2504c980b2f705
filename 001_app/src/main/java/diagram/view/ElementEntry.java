package diagram.view;

import javax.swing.text.Element;

/**
 A document element paired with a label.
 */
final class ElementEntry {
	Element element;
	String label;
	
	/**
	 * Only this class can create instances; the fields remain package-visible and mutable.
	 */
	private ElementEntry() {
	}
}
