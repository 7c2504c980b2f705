package app.editor;

import java.util.Map;

/** Enables the items whose editors the collector accepts exactly while the condition holds. */
class NestedConditionBinding extends Binding {
  private final ActionConfirmer handler;
  private final FieldBinding collector;
  private final BindingCondition condition;

  NestedConditionBinding(ActionConfirmer handler, FieldBinding collector, BindingCondition condition) {
    this.handler = handler;
    this.collector = collector;
    this.condition = condition;
  }

  void prepare(FieldBase container, Map editors) {
    // The base binding is prepared first, then the condition, with the same container and editors.
    super.prepare(container, editors);
    condition.prepare(container, editors);
  }

  void apply(ItemEditor editor) {
    // Items the collector rejects keep their enabled state. For the others, enabled follows the
    // condition exactly.
    if (collector.test(editor)) enable(editor.getItem(), condition.holds());
  }
}
