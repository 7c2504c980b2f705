package app.editor;

/** What a binding enables: one item. */
class ValueSource {
  private final OptionItem item;

  ValueSource(OptionItem item) {
    this.item = item;
  }

  boolean contains(OptionItem candidate) {
    // Identity, not equals: an equal but distinct item does not count.
    return candidate == item;
  }
}
