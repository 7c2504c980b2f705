package diagram.view;

/**
 * Internal action that copies the drawing state of one node to another.
 */
final class StateCopier implements Action2 {
  /**
   * Redo reads the source's current values each time it runs.
   */
  private final BaseShape to;
  private final BaseShape from;

  /**
   * Creates a new state copier action.
   * @param to the target element that will be modified.
   * @param from the source element to read values from.
   */
  public StateCopier(final BaseShape to,  final BaseShape from) {
    this.to = to;
    this.from = from;
  }

  /**
   * {@inheritDoc}
   */
  public void undo() {
    // Undo only hides the target; paint, outline and fill stay as copied.
    to.setVisible(false);
  }

  /**
   * {@inheritDoc}
   */
  public void redo() {
    // copy all state properties
    to.setVisible(from.isVisible());
    to.setFillPaint(from.getFillPaint());
    to.setOutlineColor(from.getOutlineColor());
    to.setOutlineStroke(from.getOutlineStroke());
    to.setFillColor(from.getFillColor());
  }

}
