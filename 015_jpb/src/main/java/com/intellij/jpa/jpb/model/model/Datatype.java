package com.intellij.jpa.jpb.model.model;

import org.jetbrains.annotations.NotNull;

/**
 * The type of an attribute: a basic Java type, an enum, an entity or embeddable, a collection or
 * map element type. Types order by their fully qualified name.
 */
public interface Datatype extends Comparable<Datatype> {
  String getFqn();

  String getPackageName();

  String getClassName();

  /** The name shown to the user, usually the simple class name. */
  String getLabel();

  /** Whether this type is the class with the qualified name. */
  default boolean isSame(String fqn) {
    // False when this type has no qualified name, even if fqn is null too.
    return getFqn() != null && getFqn().equals(fqn);
  }

  /** Whether this type is the class of one of the given types. */
  default boolean isSame(Datatype... types) {
    for (Datatype type : types) {
      // Null entries are skipped, never matched.
      if (type != null && isSame(type.getFqn())) return true;
    }
    return false;
  }

  @Override
  default int compareTo(@NotNull Datatype o) {
    // String.valueOf turns a missing name into the text "null", so such types sort by that text
    // instead of throwing.
    return String.valueOf(getFqn()).compareTo(String.valueOf(o.getFqn()));
  }
}
