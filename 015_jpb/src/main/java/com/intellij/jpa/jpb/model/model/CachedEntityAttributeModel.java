package com.intellij.jpa.jpb.model.model;

/**
 * An attribute the generator derives from the model rather than reads from source (ids copied
 * into join tables, discriminators, soft-delete flags); it is filled once and then only read.
 */
public class CachedEntityAttributeModel extends EntityAttributeModel {
  /**
   * The no-argument form leaves every value to be set afterwards; the other constructors only pass
   * their arguments on to EntityAttributeModel.
   */
  public CachedEntityAttributeModel() {
  }

  public CachedEntityAttributeModel(String name, Datatype type, MappingType mappingType, String column) {
    super(name, type, mappingType, column);
  }

  public CachedEntityAttributeModel(String name, Datatype type, MappingType mappingType, String column, Cardinality cardinality) {
    super(name, type, mappingType, column, cardinality);
  }
}
