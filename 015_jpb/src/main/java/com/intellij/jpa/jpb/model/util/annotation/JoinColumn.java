package com.intellij.jpa.jpb.model.util.annotation;

import java.util.Objects;

/** A JoinColumn: the column's name, the column it references and whether it may be null. */
public class JoinColumn implements Annotation {
  /** Stands for "no join column"; it cannot be changed. */
  public static final JoinColumn NULL_ANNOTATION = new JoinColumn(null, null);

  private String name;
  private String referencedColumnName;
  /**
   * A JoinColumn is nullable unless it says otherwise.
   */
  private boolean nullable = true;

  public JoinColumn() {
  }

  public JoinColumn(String name, String referencedColumnName) {
    this.name = name;
    this.referencedColumnName = referencedColumnName;
  }

  public JoinColumn copy() {
    // The shared NULL_ANNOTATION is its own copy, so identity checks against it still hold for
    // copies.
    if (this == NULL_ANNOTATION) return this;
    JoinColumn copy = new JoinColumn(name, referencedColumnName);
    copy.nullable = nullable;
    return copy;
  }

  public String getName() {
    return name;
  }

  public String getReferencedColumnName() {
    return referencedColumnName;
  }

  public boolean isNullable() {
    return nullable;
  }

  public void setNullable(boolean nullable) {
    // Every holder of "no join column" shares this one instance, so it must never change.
    if (this == NULL_ANNOTATION) throw new UnsupportedOperationException("Unavailable edit JoinColumn#NULL_ANNOTATION");
    this.nullable = nullable;
  }

  @Override
  public String getClassName() {
    return "JoinColumn";
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof JoinColumn other)) return false;
    // Nullability takes part in equality and in the hash, so two columns that differ only in it
    // are different.
    return nullable == other.nullable && Objects.equals(name, other.name) && Objects.equals(referencedColumnName, other.referencedColumnName);
  }

  @Override
  public int hashCode() {
    return Objects.hash(name, referencedColumnName, nullable);
  }

  @Override
  public String toString() {
    return getClassName() + "(" + name + " -> " + referencedColumnName + ")";
  }
}
