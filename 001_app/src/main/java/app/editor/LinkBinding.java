package app.editor;

/**
 * Enables the target's items while the parent's value equals the option. A mutual link also
 * enables the parent only while one of the target's items is enabled.
 */
class LinkBinding extends Binding {
  private final Object option;
  private final OptionItem parent;
  private final ValueSource target;
  private final boolean mutual;
  /**
   * Gathered over the apply calls of one pass and cleared by finish.
   */
  private boolean anyEnabled;

  LinkBinding(Object option, OptionItem parent, ValueSource target, boolean mutual) {
    this.option = option;
    this.parent = parent;
    this.target = target;
    this.mutual = mutual;
  }

  void apply(ItemEditor editor) {
    if (!target.contains(editor.getItem())) return;
    // A null option matches only a null parent value.
    boolean on = option == null ? valueOf(parent) == null : option.equals(valueOf(parent));
    enable(editor.getItem(), on);
    anyEnabled |= on;
  }

  void finish() {
    // Must run after every apply of the pass. The parent is enabled only if some target item was
    // turned on, and the flag is reset for the next pass.
    if (mutual && parent != null) enable(parent, anyEnabled);
    anyEnabled = false;
  }
}
