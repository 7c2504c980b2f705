package com.intellij.jpa.jpb.model.model;

import java.util.Objects;

/** An AttributeOverride of an embedded or inherited attribute: the attribute's name and the column it maps to. */
public class AttributeOverride extends ColumnSettings {
  private final String name;
  private String column;

  private boolean association;

  public AttributeOverride(String name, String column) {
    this.name = name;
    this.column = column;
  }

  /** A copy of this override, settings included. */
  public AttributeOverride copy() {
    AttributeOverride copy = new AttributeOverride(name, column);
    copy.copySettingsFrom(this);
    // association is not a column setting, so copySettingsFrom leaves it out and it is copied
    // here.
    copy.association = association;
    return copy;
  }

  /** Whether this overrides an association's join columns (AssociationOverride) rather than a column. */
  public boolean isAssociation() {
    return association;
  }

  public void setAssociation(boolean association) {
    this.association = association;
  }

  public String getName() {
    return name;
  }

  public String getColumn() {
    return column;
  }

  /**
   * The column is part of hashCode, so change it only while the override is not held in a hash
   * set.
   */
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
    // The settings are left out of the hash. Overrides that are equal still share name and column,
    // so the hash stays consistent with equals. association takes part in neither.
    return Objects.hash(name, column);
  }

  @Override
  public String toString() {
    return name + " -> " + column;
  }
}
