package app.editor;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

/**
 * Editor delegate that shows a cell value as text in a text field and returns the raw text as the
 * edited value.
 */
class TextEditorDelegate extends DefaultCellEditor.EditorDelegate {
   private final JTextField textField;

   TextEditorDelegate(EditorHost host, JTextField textField) {
      host.super();
      this.host = host;
      this.textField = textField;
   }

   @Override
   public void setValue(Object value) {
      Converter converter = EditorHost.converterOf(host);
      // The Double class is looked up once and cached in a static field; later calls reuse it.
      Class toClass = Utilities.doubleClass == null ? (Utilities.doubleClass = Utilities.classFor("java.lang.Double")) : Utilities.doubleClass;
      String converted = converter.convert(value, toClass);
      // A null conversion result shows as an empty field, never as the text "null".
      this.textField.setText(converted != null ? converted : "");
   }

   @Override
   public Object getCellEditorValue() {
      return this.textField.getText();
   }

   private final EditorHost host;
}
