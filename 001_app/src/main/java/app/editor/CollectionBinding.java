package app.editor;

import java.util.Collection;

/** The condition that the source's value is one of the matches. */
class CollectionBinding extends Binding {
  private final BindingContext context;
  private final boolean mutual;
  private final OptionItem source;
  private final Collection matches;

  CollectionBinding(BindingContext context, boolean mutual, OptionItem source, Collection matches) {
    this.context = context;
    this.mutual = mutual;
    this.source = source;
    this.matches = matches;
  }

  /**
   * True when matches holds an element equal to the source's value.
   */
  boolean holds() {
    return matches.contains(valueOf(source));
  }
}
