package app.editor;

/** What the enter key runs (EnterKeyAdapter). */
interface EnterTarget {
  /**
   * Runs once for each press of the enter key.
   */
  void enter();
}
