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

  @Override
  default int compareTo(@NotNull Datatype o) {
    return String.valueOf(getFqn()).compareTo(String.valueOf(o.getFqn()));
  }
}
