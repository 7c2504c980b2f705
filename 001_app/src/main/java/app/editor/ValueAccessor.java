package app.editor;

/** An item that can say what it was made from: edited in its place while its value is undefined. */
public interface ValueAccessor {
  /**
   * The object edited in the item's place while its value is undefined.
   */
  Object getSource();
}
