// Stand-in for the Kotlin plug-in's FqName.
package org.jetbrains.kotlin.name;

/** A dotted qualified name. */
public final class FqName {
  private final String name;

  public FqName(String name) { this.name = name; }

  public String asString() { return name; }

  public Name shortName() { return Name.identifier(name.substring(name.lastIndexOf('.') + 1)); }

  @Override
  public boolean equals(Object o) { return o instanceof FqName other && name.equals(other.name); }

  @Override
  public int hashCode() { return name.hashCode(); }

  @Override
  public String toString() { return name; }
}
