// Stand-in for the host platform's ObjectPattern: an immutable pattern of objects of one type with conditions; each
// condition added gives a new pattern.
package com.intellij.patterns;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public abstract class ObjectPattern<T, Self extends ObjectPattern<T, Self>> implements ElementPattern<T> {
  private final Class<T> type;
  private final List<Predicate<? super T>> conditions;

  protected ObjectPattern(Class<T> type, List<Predicate<? super T>> conditions) {
    this.type = type;
    this.conditions = conditions;
  }

  /** The same kind of pattern with these conditions. */
  protected abstract Self copy(List<Predicate<? super T>> conditions);

  protected Self withCondition(Predicate<? super T> condition) {
    List<Predicate<? super T>> all = new ArrayList<>(conditions);
    all.add(condition);
    return copy(all);
  }

  @Override
  public boolean accepts(Object o) {
    if (!type.isInstance(o)) return false;
    T t = type.cast(o);
    for (Predicate<? super T> condition : conditions) {
      if (!condition.test(t)) return false;
    }
    return true;
  }

  public Self with(PatternCondition<? super T> condition) {
    // Each check gets a fresh ProcessingContext, where the platform passes the caller's one
    // context to every condition.
    return withCondition(t -> condition.accepts(t, new com.intellij.util.ProcessingContext()));
  }

  public Self and(ElementPattern<?> pattern) { return withCondition(pattern::accepts); }

  public Self andNot(ElementPattern<?> pattern) { return withCondition(t -> !pattern.accepts(t)); }

  /** Accepted when any of the patterns accepts. */
  public Self andOr(ElementPattern<?>... patterns) {
    return withCondition(t -> {
      for (ElementPattern<?> pattern : patterns) {
        if (pattern.accepts(t)) return true;
      }
      return false;
    });
  }

  public Self oneOf(T... values) {
    List<T> list = List.of(values);
    return withCondition(list::contains);
  }

  public Self oneOf(java.util.Collection<T> values) { return withCondition(values::contains); }

  public Self equalTo(T value) { return withCondition(value::equals); }

  protected Class<T> getType() { return type; }
}
