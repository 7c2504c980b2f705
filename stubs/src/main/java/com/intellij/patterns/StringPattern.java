// Stand-in for the host platform's StringPattern: a pattern of strings.
package com.intellij.patterns;

import java.util.List;
import java.util.function.Predicate;

public class StringPattern extends ObjectPattern<String, StringPattern> {
  protected StringPattern(List<Predicate<? super String>> conditions) { super(String.class, conditions); }

  @Override
  protected StringPattern copy(List<Predicate<? super String>> conditions) { return new StringPattern(conditions); }

  public StringPattern startsWith(String prefix) { return withCondition(s -> s.startsWith(prefix)); }

  public StringPattern endsWith(String suffix) { return withCondition(s -> s.endsWith(suffix)); }

  public StringPattern contains(String part) { return withCondition(s -> s.contains(part)); }
}
