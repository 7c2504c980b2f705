package app.editor;

/** What a binding enables: the items of a group. */
class OptionSource extends ValueSource {
  private final OptionGroup group;

  OptionSource(OptionGroup group) {
    // The value source gets null; membership comes from the group alone.
    super(null);
    this.group = group;
  }

  boolean contains(OptionItem candidate) {
    // A null candidate is never contained.
    return candidate != null && group.containsItem(candidate);
  }
}
