/*
 * A numeric table cell editor built on DefaultCellEditor, using a text field whose document is the
 * given NumberDocument. setModel reads the item's min, max and locale properties into a
 * DecimalConverter and sets the document's format. The nested delegate shows values as text
 * through that converter, and stopCellEditing parses the text back into a Number, which
 * getCellEditorValue returns instead of the text. setModel has to run before a value is shown,
 * because the converter starts out null.
 */
package app.editor;

import app.graph.ValueConverter;

import java.awt.Component;
import java.math.BigDecimal;
import java.util.Locale;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

class EditorHost extends DefaultCellEditor implements CellEditorAware
{
	private Number value;
	private ItemEditor item;
	private DecimalConverter converter;
	private NumberDocument document;

	public EditorHost(final NumberDocument doc)
	{
		super(Utilities.createTextField());
		final JTextField textField = (JTextField)editorComponent;
		textField.setDocument(doc);
		delegate = new TextEditorDelegate(this, textField);
		document = doc;
		value = null;
		item = null;
		converter = null;
	}

	public ItemEditor getModel()
	{
		return item;
	}

	public void setModel(ItemEditor model)
	{
		int flag = OptionItem.flag;
		NumberDocument numberDocument = this.document;
		item = model;
		OptionItem item = model.getItem();
		Object minValue = item.getProperty(ItemProperties.MIN_VALUE);
		Object maxValue = item.getProperty(ItemProperties.MAX_VALUE);
		BigDecimal negativeMax = DecimalConverter.NEGATIVE_MAX;
		BigDecimal positiveMax;
		// Bounds are taken only when stored as Double; any other type keeps the DecimalConverter
		// limits. Going through toString turns a minimum of 0.1 into exactly 0.1, not the long
		// binary expansion new BigDecimal(double) would give.
		if (minValue instanceof Double) {
			negativeMax = new BigDecimal(minValue.toString());
			if (flag != 0) {
				negativeMax = DecimalConverter.NEGATIVE_MAX;
			}
		}

		positiveMax = DecimalConverter.POSITIVE_MAX;
		if (maxValue instanceof Double) {
			positiveMax = new BigDecimal(maxValue.toString());
			if (flag != 0) {
				positiveMax = DecimalConverter.POSITIVE_MAX;
			}
		}

		Locale locale = (Locale)item.getProperty(ItemProperties.LOCALE);
		this.converter = new DecimalConverter(locale, negativeMax, positiveMax);
		numberDocument.setFormat(NumberDocument.createFormat(locale));
	}

	public Object getCellEditorValue()
	{
		return value;
	}

	/*
	Remembers the edited value before delegating to the default editor
	*/
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	{
		// Kept so that a blank or unparsable entry leaves this original number as the editor's
		// result.
		this.value = (Number)value;
		return super.getTableCellEditorComponent(table, value, isSelected, row, column);
	}

	/*
	Parses the entered text, if any, and stops cell editing
	@return true if cell editing was successfully stoped, false otherwise
	*/
	public boolean stopCellEditing()
	{
		String content = (String)super.getCellEditorValue();
		try {
			// Empty text stops editing without touching value; text that fails to parse is
			// ignored, so editing still stops and the old number is kept.
			if (content != null && content.length() != 0) {
				try {
					Number number = converter.parse(content);
					this.value = number;
				} catch (NumberFormatException e) {
				}
			} else {

				return super.stopCellEditing();
			}
		} catch (NumberFormatException e) {
			throw e;
		}

		return super.stopCellEditing();
	}

	/** The converter that shows the edited value as text. */
	static ValueConverter converterOf( EditorHost host )
	{
		return host.converter;
	}

	/* The text delegate (moved in from TextEditorDelegate.java: DefaultCellEditor.EditorDelegate is
	   protected, so only a subclass of DefaultCellEditor can extend it). */
	static class TextEditorDelegate extends DefaultCellEditor.EditorDelegate {
	   private final JTextField textField;

	   TextEditorDelegate(EditorHost host, JTextField textField) {
	      // The inherited delegate is an inner class of DefaultCellEditor, so it needs its
	      // enclosing editor, supplied here by the qualified host.super() call.
	      host.super();
	      this.host = host;
	      this.textField = textField;
	   }

	   @Override
	   public void setValue(Object value) {
	      ValueConverter converter = EditorHost.converterOf(host);
	      // The Double class is looked up once and cached in Utilities.doubleClass; a null
	      // conversion result is shown as empty text.
	      Class toClass = Utilities.doubleClass == null ? (Utilities.doubleClass = Utilities.classFor("java.lang.Double")) : Utilities.doubleClass;
	      String converted = converter.convert(value, toClass);
	      this.textField.setText(converted != null ? converted : "");
	   }

	   @Override
	   public Object getCellEditorValue() {
	      // Returns the raw text; EditorHost.stopCellEditing is what turns it into a Number.
	      return this.textField.getText();
	   }

	   private final EditorHost host;
	}
}
