package com.intellij.jpa.jpb.model.model;

import java.util.Objects;

/** An AttributeOverride of an embedded or inherited attribute: the attribute's name and the column it maps to. */
public class AttributeOverride extends ColumnSettings {
  private final String name;
  private String column;

  public AttributeOverride(String name, String column) {
    this.name = name;
    this.column = column;
  }

  public String getName() {
    return name;
  }

  public String getColumn() {
    return column;
  }

  public void setColumn(String column) {
    this.column = column;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof AttributeOverride other)) return false;
    return Objects.equals(name, other.name) && Objects.equals(column, other.column) && sameSettings(other);
  }

  @Override
  public int hashCode() {
    return Objects.hash(name, column);
  }

  @Override
  public String toString() {
    return name + " -> " + column;
  }
}
