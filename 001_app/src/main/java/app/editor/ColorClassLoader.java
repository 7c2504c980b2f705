package app.editor;

/** A colour text field editor whose colour popup opens aligned to its left or its right edge. */
interface ColorClassLoader {
  /**
   * True opens the popup along the left edge, false along the right.
   */
  void setLeftAligned(boolean leftAligned);
}
