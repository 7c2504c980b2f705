package com.intellij.ide.account;

/** The predicates that a JSON stream codec applies: all of them, and the one for the current value. */
public class ArgumentBundle {
  private final long key;
  private final ObjectPredicate[] predicates;
  private final ObjectPredicate predicate;

  /**
   * The array is stored without a copy. The single predicate is not required to be one of its
   * elements.
   */
  public ArgumentBundle(long key, ObjectPredicate[] predicates, ObjectPredicate predicate) {
    this.key = key;
    this.predicates = predicates;
    this.predicate = predicate;
  }
}
