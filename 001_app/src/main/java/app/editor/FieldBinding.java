package app.editor;

/** Decides for an editor whether a binding applies to it. */
public interface FieldBinding {
  /**
   * True when the binding applies to this editor.
   */
  boolean test(ItemEditor editor);
}
