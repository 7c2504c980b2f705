package app.editor;

/** What an ActionForwarder runs. */
interface ActionTarget {
  /**
   * Takes no arguments and returns nothing; the target keeps its own state.
   */
  void performAction();
}
