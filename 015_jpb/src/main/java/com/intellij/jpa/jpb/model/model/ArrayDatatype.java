package com.intellij.jpa.jpb.model.model;

import java.util.Objects;

/** An array type, such as String[] or Integer[], kept with the datatype of its elements. */
public class ArrayDatatype implements Datatype {
  private final String fqn;
  private final Datatype componentType;

  public ArrayDatatype(String fqn, Datatype componentType) {
    this.fqn = fqn;
    this.componentType = componentType;
  }

  /** The element type, which an attribute of this array type holds as a collection. */
  public Datatype getTargetType() {
    // The same as getComponentType.
    return componentType;
  }

  public Datatype getComponentType() {
    return componentType;
  }

  @Override
  public String getFqn() {
    return fqn;
  }

  @Override
  public String getPackageName() {
    // Package and class name come from the component; e.g. a String component gives the class name
    // String[].
    return componentType.getPackageName();
  }

  @Override
  public String getClassName() {
    return componentType.getClassName() + "[]";
  }

  @Override
  public String getLabel() {
    return componentType.getLabel() + "[]";
  }

  @Override
  public boolean equals(Object o) {
    // Equality and hash use only the fqn, so arrays with the same fqn are equal whatever their
    // component datatypes.
    return o instanceof ArrayDatatype other && Objects.equals(fqn, other.fqn);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(fqn);
  }

  @Override
  public String toString() {
    return fqn;
  }
}
