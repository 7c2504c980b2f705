package com.intellij.jpa.jpb.model.model;

import java.util.Objects;

/** A type the model cannot map: a class that is neither a basic type, an enum nor an entity. */
public class UnknownDatatype implements Datatype {
  private final String packageName;
  private final String className;

  public UnknownDatatype(String packageName, String className) {
    // A null package becomes "", so getFqn never yields "null.C" and equality by FQN still holds.
    this.packageName = packageName == null ? "" : packageName;
    this.className = className;
  }

  public UnknownDatatype(String fqn) {
    // Splits at the last dot: "a.b.C" gives package "a.b" and class "C", while "C" gives package
    // "" and class "C".
    this(fqn.lastIndexOf('.') < 0 ? "" : fqn.substring(0, fqn.lastIndexOf('.')), fqn.substring(fqn.lastIndexOf('.') + 1));
  }

  @Override
  public String getFqn() {
    return packageName.isEmpty() ? className : packageName + "." + className;
  }

  @Override
  public String getPackageName() {
    return packageName;
  }

  @Override
  public String getClassName() {
    return className;
  }

  @Override
  public String getLabel() {
    return className;
  }

  @Override
  public boolean equals(Object o) {
    // Equality goes by FQN alone, so new UnknownDatatype("a.b", "C") equals new
    // UnknownDatatype("a.b.C").
    return o instanceof UnknownDatatype other && Objects.equals(getFqn(), other.getFqn());
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(getFqn());
  }

  @Override
  public String toString() {
    return getFqn();
  }
}
