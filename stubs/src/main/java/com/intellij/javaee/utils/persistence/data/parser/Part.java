// Stand-in for the host's persistence plug-in: Part, one criterion of a derived query method's name: a property path and
// the criterion applied to it.
package com.intellij.javaee.utils.persistence.data.parser;

public final class Part {
  private final String property;
  private final PartType type;
  private final com.intellij.psi.PsiType propertyType;

  public Part(String property, PartType type, com.intellij.psi.PsiType propertyType) {
    this.property = property;
    this.type = type;
    this.propertyType = propertyType;
  }

  /** The type of the property in the domain class; null when the class has no such property. */
  public com.intellij.psi.PsiType getPropertyType() { return propertyType; }

  /** The property as written in the name, with its first letter lowered ("firstName" for "FirstName"). */
  public String getProperty() { return property; }

  public PartType getType() { return type; }

  @Override
  public String toString() { return property + " " + type; }
}
