package com.intellij.jpa.jpb.model.ed;

import com.intellij.jpa.jpb.model.model.Datatype;
import com.intellij.jpa.jpb.model.model.EntityAttribute;

import java.util.function.Function;

/** What a default column name is made from: the attribute, how it is mapped, and how the name is finally written. */
public class AttrColumnInfo {
  private final String attributeName;
  private final EntityAttribute.MappingType mappingType;
  private final EntityAttribute.Cardinality cardinality;
  private final Datatype attrType;
  private final boolean owner;
  /**
   * Identity by default, so the name is used as generated until withConverter is called.
   */
  private Function<String, String> converter = Function.identity();
  /**
   * False unless withGenericType sets it.
   */
  private boolean genericType;

  public AttrColumnInfo(String attributeName, EntityAttribute.MappingType mappingType, EntityAttribute.Cardinality cardinality,
                        Datatype attrType, boolean owner) {
    this.attributeName = attributeName;
    this.mappingType = mappingType;
    this.cardinality = cardinality;
    this.attrType = attrType;
    this.owner = owner;
  }

  /** The converter is applied to the finished name, e.g. to change its case. */
  public AttrColumnInfo withConverter(Function<String, String> converter) {
    this.converter = converter;
    return this;
  }

  /**
   * Both with-methods change this object and return it for chaining; neither makes a copy.
   */
  public AttrColumnInfo withGenericType(boolean genericType) {
    this.genericType = genericType;
    return this;
  }

  public String getAttributeName() {
    return attributeName;
  }

  public EntityAttribute.MappingType getMappingType() {
    return mappingType;
  }

  public EntityAttribute.Cardinality getCardinality() {
    return cardinality;
  }

  public Datatype getAttrType() {
    return attrType;
  }

  public boolean isOwner() {
    return owner;
  }

  public boolean isGenericType() {
    return genericType;
  }

  public Function<String, String> getConverter() {
    return converter;
  }
}
