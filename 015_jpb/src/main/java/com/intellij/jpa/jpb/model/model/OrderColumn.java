package com.intellij.jpa.jpb.model.model;

/** The OrderColumn of a list attribute: an integer column that keeps the position of each element. */
public class OrderColumn extends ColumnSettings {
  private final String name;

  public OrderColumn(String name) {
    this.name = name;
  }

  /** A copy of the other order column, settings included. */
  public OrderColumn(OrderColumn other) {
    this(other.name);
    // The name alone does not carry the other column settings, so they are copied from the other
    // column as well.
    copySettingsFrom(other);
  }

  public String getName() {
    return name;
  }

  /** Fills the attribute that stands for the order column in a collection or join table. */
  public void initAttribute(EntityAttributeModel attribute) {
    attribute.setName(name);
    attribute.setColumn(name);
    // The position is always an Integer attribute, whatever the column definition says.
    attribute.setType(Datatypes.BasicDatatype.Integer);
    attribute.setMappingType(EntityAttribute.MappingType.DATATYPE);
    // A nullable order column makes the attribute optional; otherwise it is mandatory.
    attribute.setMandatory(!isNullable());
    attribute.setColumnDefinition(getColumnDefinition());
    attribute.setPersistent(true);
  }
}
