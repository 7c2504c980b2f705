package com.intellij.jpa.jpb.model.model;

import java.util.Objects;

/** A map element collection: the map class with the datatypes of its keys and values. */
public class MapDatatype implements Datatype {
  private final String fqn;
  private final Datatype keyType;
  private final Datatype valueType;

  public MapDatatype(String fqn, Datatype keyType, Datatype valueType) {
    this.fqn = fqn;
    this.keyType = keyType;
    this.valueType = valueType;
  }

  public Datatype getKeyType() {
    return keyType;
  }

  public Datatype getValueType() {
    return valueType;
  }

  @Override
  public String getFqn() {
    return fqn;
  }

  @Override
  public String getPackageName() {
    // A class in the default package has no dot and gets an empty package name.
    int dot = fqn.lastIndexOf('.');
    return dot < 0 ? "" : fqn.substring(0, dot);
  }

  @Override
  public String getClassName() {
    // Without a dot, lastIndexOf gives -1, so the +1 keeps the whole name.
    return fqn.substring(fqn.lastIndexOf('.') + 1);
  }

  @Override
  public String getLabel() {
    // E.g. java.util.Map with key label String and value label Integer gives "Map<String,
    // Integer>".
    return getClassName() + "<" + keyType.getLabel() + ", " + valueType.getLabel() + ">";
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof MapDatatype other && Objects.equals(fqn, other.fqn) && Objects.equals(keyType, other.keyType)
           && Objects.equals(valueType, other.valueType);
  }

  @Override
  public int hashCode() {
    return Objects.hash(fqn, keyType, valueType);
  }
}
