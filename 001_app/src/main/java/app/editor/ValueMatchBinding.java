package app.editor;

/** The condition that the source's value equals the option. */
class ValueMatchBinding extends Binding {
  private final BindingContext context;
  private final boolean mutual;
  private final OptionItem source;
  private final Object option;

  ValueMatchBinding(BindingContext context, boolean mutual, OptionItem source, Object option) {
    this.context = context;
    this.mutual = mutual;
    this.source = source;
    this.option = option;
  }

  boolean holds() {
    Object value = valueOf(source);
    // A null option matches only a null value; otherwise the option's equals decides, so value may
    // be null.
    return option == null ? value == null : option.equals(value);
  }
}
