package com.intellij.jpa.jpb.model.model;

/** Points at an attribute by its entity's qualified name and its own name, so it survives source changes. */
public class EntityMemberReference {
  private final String entityFqn;
  private final String attrName;

  /**
   * Neither name is checked; a null or unknown entity name is stored as given.
   */
  public EntityMemberReference(String entityFqn, String attrName) {
    this.entityFqn = entityFqn;
    this.attrName = attrName;
  }

  public String getEntityFqn() {
    return entityFqn;
  }

  public String getAttrName() {
    return attrName;
  }
}
