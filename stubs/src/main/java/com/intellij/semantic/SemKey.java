// Stand-in for the host platform's SemKey: a typed key of semantic elements; a key is a kind of each of its super keys.
package com.intellij.semantic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SemKey<T> {
  private final String name;
  private final List<SemKey<?>> supers;

  private SemKey(String name, List<SemKey<?>> supers) {
    this.name = name;
    this.supers = supers;
  }

  @SafeVarargs
  public static <T> SemKey<T> createKey(String name, SemKey<? super T>... supers) {
    return new SemKey<>(name, List.of(supers));
  }

  @SafeVarargs
  public final <K extends T> SemKey<K> subKey(String name, SemKey<? super K>... otherSupers) {
    List<SemKey<?>> all = new ArrayList<>();
    all.add(this);
    all.addAll(Arrays.asList(otherSupers));
    return new SemKey<>(name, all);
  }

  public boolean isKindOf(SemKey<?> other) {
    if (this == other) return true;
    for (SemKey<?> superKey : supers) {
      if (superKey.isKindOf(other)) return true;
    }
    return false;
  }

  @Override
  public String toString() { return name; }
}
