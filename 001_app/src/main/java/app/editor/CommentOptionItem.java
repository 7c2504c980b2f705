package app.editor;

/** 
 * Serves as a dummy item for displaying remarks in an option table.
 */
public class CommentOptionItem extends NamedOptionItem {
    /** 
   * Property key for font size.
   */
  public static final String FONT_SIZE_KEY = "CommentOptionItem.fontSize";

  /** 
   * Creates a new <code>CommentOptionItem</code> for displaying a comment.
   * @param _comment the comment's text.
   * @param _fontSize size of the font.
   */
  public CommentOptionItem(final String _comment, final int _fontSize) {
    // Every comment item is created with the fixed name "_COMMENT".
    super("_COMMENT", _comment);
    this.fontSize = _fontSize;
    // The font size property is set only for positive sizes, but the field always keeps the given
    // size.
    if (_fontSize > 0) {
      this.setProperty(FONT_SIZE_KEY, new Integer(_fontSize));
    }
  }
  
  ///Receives the name of this item's type.
  public String getTypeName() {
    return "Comment";
  }

  ///Always returns <code>false</code>.
  public boolean isInteractive() {
    return false;
  }

  ///Empty implementation.
  public void resetValue() {
  }

  ///Empty implementation.
  public void setValue(final Object obj) {
  }

  int fontSize;   ///  size of the font
}
