package app.editor;

/** 
 * Adds additional properties to a standard <code>ColorItem</code>.
 */
public interface ItemEditor extends ColorItem {

  /** 
   * Key for specifying commit mode. An <code>Object</code> flag.
   * @see #isAutoCommit()
   */
  public static final String AUTO_COMMIT = "ItemEditor.autoCommit";

  /** 
   * Key for specifying adopt mode.
   * An <code>Object</code> flag.
   */
  public static final String AUTO_ADOPT = "ItemEditor.autoAdopt";
  
  /** 
   * Key for specifying select text on focus.
   * A <code>Boolean</code> flag.
   * @see #isSelectTextOnFocus()
   * @see javax.swing.text.JTextComponent
   */
  public static final String SELECT_TEXT_ON_FOCUS = "ItemEditor.selectTextOnFocusGained";
  
  /** 
   * Key for retrieving preferred font name.
   */
  public static final String FONT_NAME = "ItemEditor.fontName";
  
  /** 
   * Returns the associated <code>OptionItem</code>.
   * @return associated <code>OptionItem</code>.
   */
  public OptionItem getItem();
  
  /** 
   * Returns the commit mode flag. If true, the changes to the associated
   * OptionItem will be reflected in the item on every change, otherwise
   * only after the editor loases the focus or the commit method is explicitly
   * invoked.
   * @see #setAutoCommit(boolean)
   */
  public default boolean isAutoCommit() { return isBindable(); }

  /** isAutoCommit under the name some editors implement. */
  public default boolean isBindable() { return isAutoCommit(); }
  
  /** 
   * Sets a flag, whether changes to the associated OptionItem will be
   * reflected in the item on every change, or only after the editor loases the
   * focus or the commit method is explicitly invoked.
   * @param flag the commit mode flag.
   */
  public void setAutoCommit(final boolean flag);
  
  /** 
   * Returns the adopt mode flag. If true, the changes to the associated
   * OptionItem will be reflected in the editor on every change, 
   * otherwise only after the editor loases the focus or 
   * the adopt method is explicitly invoked.
   * @see #setAutoAdopt(boolean)
   */
  public boolean isAutoAdopt();
  
  /** 
   * Sets a flag, whether changes to the associated OptionItem will be
   * reflected in the item on every change, or only after the editor loases the
   * focus or the adopt method is explicitly invoked.
   * @param flag the adopt mode flag.
   */
  public default void setAutoAdopt(final boolean flag) { setBindable(flag); }

  /** setAutoAdopt under the name some editors implement. */
  public default void setBindable(final boolean flag) { setAutoAdopt(flag); }
  
  /** 
   * Returns the value represented by this editor.
   * @return the value represented by this editor.
   * @see #setValue(Object)
   */
  public Object getValue();
  
  /** 
   * Updates the value represented by this editor.
   * @see #getValue()
   */
  public void setValue(final Object value);
  
  /** 
   * Specifies whether this editor does select its entire content whenever the
   * focus is gained.
   * @return true, if the editors content gets selected; otherwise, false. 
   */
  public boolean isSelectTextOnFocus();
  
  /** 
   * Sets a flag whether this editor shall select its content whenever it 
   * gains the focus.
   * @param selectOnFocusGained <code>true</code> means the editor will 
   * select the content on focus gained. 
   */
  public void setSelectTextOnFocus(final boolean selectOnFocusGained);
  
  /** 
   * Returns whether this editor has an associated font name.
   * @return <code>true</code> if this editor has a font name; 
   * otherwise, <code>false</code>.
   */
  public boolean hasFontName();
  
  /** 
   * Specifies whether this editor is editable.
   * @param editable a flag whether this editor is editable.
   */
  public void setEditable(final boolean editable);

  /**
   * The item's value became undefined or defined again: editors that mark an undefined value override this,
   * the others leave their component as it is.
   */
  public default void setHighlighted(final boolean undefined) {
  }

  /** Whether the editor is switched on (the flag the switch box shows). */
  public default boolean isEditorEnabled() {
    return isSelectTextOnFocus();
  }
}
