package app.editor;

/** Decides from an item's value whether a condition holds. */
public interface BindingRenderer {
  /**
   * True when the value meets the condition; the value alone decides.
   */
  boolean accepts(Object value);
}
