package app.editor;

/** Hears the value a popup editor committed. */
interface PopupCallback {
  /**
   * Gets the value passed to commitMenuValue, after the menu is hidden.
   */
  void valueCommitted(Object value);
}
