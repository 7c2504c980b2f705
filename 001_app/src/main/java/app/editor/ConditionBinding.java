package app.editor;

/** Enables the target item's editor exactly when the collector accepts it. */
class ConditionBinding extends Binding {
  private final ActionConfirmer handler;
  private final FieldBinding collector;
  private final OptionItem target;

  ConditionBinding(ActionConfirmer handler, FieldBinding collector, OptionItem target) {
    this.handler = handler;
    this.collector = collector;
    this.target = target;
  }

  /**
   * Editors of other items are left as they are.
   */
  void apply(ItemEditor editor) {
    if (editor.getItem() == target) enable(target, collector.test(editor));
  }
}
