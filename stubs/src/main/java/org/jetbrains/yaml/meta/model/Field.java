// Stand-in for the host's YAML plug-in's Field: a key of a YAML mapping type, with the type of its value.
package org.jetbrains.yaml.meta.model;

import org.jetbrains.yaml.psi.YAMLValue;

public class Field {
  /** Gives the type of the field's value; it may depend on the value itself. */
  public interface MetaTypeSupplier {
    YamlMetaType getMainType();

    default YamlMetaType getSpecializedType(YAMLValue value) { return getMainType(); }
  }

  private final String name;
  private final MetaTypeSupplier supplier;
  private boolean required;
  private boolean deprecated;
  private boolean many;
  private boolean anyName;
  private boolean emptyValueAllowed;
  private boolean editable = true;

  public Field(String name, YamlMetaType type) { this(name, () -> type); }

  public Field(String name, MetaTypeSupplier supplier) {
    this.name = name;
    this.supplier = supplier;
  }

  public String getName() { return name; }

  public YamlMetaType getDefaultType() { return supplier.getMainType(); }

  public YamlMetaType getType(YAMLValue value) { return supplier.getSpecializedType(value); }

  public Field setRequired() { required = true; return this; }

  public boolean isRequired() { return required; }

  public Field setDeprecated() { deprecated = true; return this; }

  public boolean isDeprecated() { return deprecated; }

  /** The value is a sequence of values of the field's type. */
  public Field withMultiplicityMany() { many = true; return this; }

  public boolean isMany() { return many; }

  /** The field stands for every key that no other field names. */
  public Field withAnyName() { anyName = true; return this; }

  public boolean isAnyNameAllowed() { return anyName; }

  public Field withEmptyValueAllowed(boolean allowed) { emptyValueAllowed = allowed; return this; }

  public boolean isEmptyValueAllowed() { return emptyValueAllowed; }

  public Field setNonEditable() { editable = false; return this; }

  public boolean isEditable() { return editable; }

  @Override
  public String toString() { return name + ": " + getDefaultType(); }
}
