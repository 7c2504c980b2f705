package app.editor;

import java.util.Map;

/**
 * A condition on the values of a handler's items (made by BindingContext.createBinding), combined
 * with and, or, xor and not; BindingContext.enableWhen enables items while it holds.
 */
public class BindingCondition {
  final Binding binding;

  BindingCondition(Binding binding) {
    this.binding = binding;
  }

  boolean holds() {
    return binding.holds();
  }

  void prepare(FieldBase container, Map editors) {
    binding.prepare(container, editors);
  }

  public BindingCondition and(BindingCondition other) {
    return combine(other, 0);
  }

  public BindingCondition or(BindingCondition other) {
    return combine(other, 1);
  }

  public BindingCondition xor(BindingCondition other) {
    return combine(other, 2);
  }

  public BindingCondition not() {
    // The negation shares this condition; preparing it prepares this one.
    final BindingCondition self = this;
    return new BindingCondition(new Binding() {
      void prepare(FieldBase container, Map editors) {
        self.prepare(container, editors);
      }

      boolean holds() {
        return !self.holds();
      }
    });
  }

  /**
   * op codes: 0 is and, 1 is or, any other value is xor.
   */
  private BindingCondition combine(final BindingCondition other, final int op) {
    final BindingCondition self = this;
    return new BindingCondition(new Binding() {
      // Both sides get the same editors, so each reads the values currently shown.
      void prepare(FieldBase container, Map editors) {
        self.prepare(container, editors);
        other.prepare(container, editors);
      }

      boolean holds() {
        // Both sides are evaluated every time, with no short circuit.
        boolean a = self.holds(), b = other.holds();
        return op == 0 ? a && b : op == 1 ? a || b : a ^ b;
      }
    });
  }
}
