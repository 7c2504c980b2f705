package app.editor;

import java.util.Map;

/** Enables the target's items while the condition holds (or, with enable false, while it does not). */
class ConditionLink extends Binding {
  private final BindingCondition condition;
  private final boolean enable;
  private final ValueSource target;

  ConditionLink(BindingCondition condition, boolean enable, ValueSource target) {
    this.condition = condition;
    this.enable = enable;
    this.target = target;
  }

  /**
   * The binding is prepared before its condition.
   */
  void prepare(FieldBase container, Map editors) {
    super.prepare(container, editors);
    condition.prepare(container, editors);
  }

  void apply(ItemEditor editor) {
    // With enable false the result is inverted: the target is enabled while the condition fails.
    if (target.contains(editor.getItem())) enable(editor.getItem(), condition.holds() == enable);
  }
}
