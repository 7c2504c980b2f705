// Stand-in for the Kotlin plug-in's Name: a simple name.
package org.jetbrains.kotlin.name;

public final class Name {
  private final String identifier;

  private Name(String identifier) { this.identifier = identifier; }

  public static Name identifier(String identifier) { return new Name(identifier); }

  public String getIdentifier() { return identifier; }

  public String asString() { return identifier; }

  @Override
  public boolean equals(Object o) { return o instanceof Name other && identifier.equals(other.identifier); }

  @Override
  public int hashCode() { return identifier.hashCode(); }

  @Override
  public String toString() { return identifier; }
}
