package app.editor;

import java.util.Collections;
import java.util.Map;

/**
 * A rule BindingContext applies to the editors of its handler, again on every value change:
 * prepare hands it the editors of the field tree by item, apply each editor of the tree, finish
 * ends the round. Conditions (holds) read an item's value from its editor when the tree has one.
 */
abstract class Binding {
  /**
   * Empty until prepare, so valueOf falls back to the item's own value.
   */
  private Map editors = Collections.EMPTY_MAP;

  void prepare(FieldBase container, Map editors) {
    this.editors = editors;
  }

  void apply(ItemEditor editor) {
  }

  void finish() {
  }

  /** Whether the condition holds; only conditions answer. */
  boolean holds() {
    throw new UnsupportedOperationException("not a condition: " + getClass().getName());
  }

  /** The item's value, as its editor shows it when there is one. */
  Object valueOf(OptionItem item) {
    // A null item gives null; the value an editor shows wins over the item's stored value.
    ItemEditor editor = item != null ? (ItemEditor) editors.get(item) : null;
    if (editor != null) return editor.getValue();
    return item != null ? item.getValue() : null;
  }

  /** Enables or disables the item; its editors follow its enabled property. */
  static void enable(OptionItem item, boolean enabled) {
    // Set only on a change, so an item already in that state is not touched.
    if (item.isEnabled() != enabled) item.setEnabled(enabled);
  }
}
