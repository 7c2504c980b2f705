package com.intellij.jpa.jpb.model.model;

/** The MapKeyColumn of a map attribute: the key column's name, options and, for enum keys, how they are stored. */
public class MapKeyColumn extends ColumnSettings {
  private final String name;
  /**
   * Null until setEnumType is called.
   */
  private EntityAttribute.EnumType enumType;

  public MapKeyColumn(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public EntityAttribute.EnumType getEnumType() {
    return enumType;
  }

  public void setEnumType(EntityAttribute.EnumType enumType) {
    this.enumType = enumType;
  }
}
