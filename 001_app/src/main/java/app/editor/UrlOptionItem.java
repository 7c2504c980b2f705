package app.editor;

import java.net.URL;

import javax.swing.table.TableCellEditor;

/** 
 * An OptionItem implementation for type <code>java.net.URL</code>.
 */
class UrlOptionItem extends ObjectOptionItem {
  /** 
   * Crates a new <code>UrlOptionItem</code> instance.
   * @param name the item's label.
   * @param value the item's value.
   */
  public UrlOptionItem(final String name, final URL value) {
    super(name, value);
    // The URL class is loaded once and cached, and it replaces the Object type set by the
    // superclass.
    this.setType(urlClass == null ? (urlClass = loadUrlClass("java.net.URL")) : urlClass);
    // All URL items share one table cell editor.
    this.setProperty(Utilities.TABLE_EDITOR_KEY, defaultEditor);
  }


  ///  sets the URL value of this <code>OptionItem</code> 
  public void setValue(final Object value) {
    // Only URL values or null are accepted; when flag is 0, accepted values return here.
    if (value instanceof URL || value == null) {
      super.setValue(value);
      if (OptionItem.flag == 0) {
        return;
      }
    }
    // Any other value is rejected; a null value reaching this line throws NullPointerException on
    // getClass.
    final String msg = "Argument type mismatch. Expected java.net.URL but was "+value.getClass().getName();
    throw new IllegalArgumentException(msg);
  }


  ///  Returns the name of the type of the <code>OptionItem</code>
  public String getTypeName() {
    return "URL";
  }

  /** 
   * @param _classname name of class to be loaded.
   * @return the loaded class.
   */
  static Class loadUrlClass(String _classname) {
    try {
      return Class.forName(_classname);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  
  private static TableCellEditor defaultEditor = new ItemTableCellEditor();
  static Class urlClass = null;
  static Class fieldClass = null;
}
