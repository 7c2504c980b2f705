// Stand-in for the Kotlin plug-in's ClassId.
package org.jetbrains.kotlin.name;

/** A class by its qualified name. */
public final class ClassId {
  private final FqName fqName;

  private ClassId(FqName fqName) { this.fqName = fqName; }

  /**
   * The plug-in's ClassId prints its package with slashes; this prints the dotted name.
   */
  public static ClassId topLevel(FqName fqName) { return new ClassId(fqName); }

  public FqName asSingleFqName() { return fqName; }

  @Override
  public boolean equals(Object o) { return o instanceof ClassId other && fqName.equals(other.fqName); }

  @Override
  public int hashCode() { return fqName.hashCode(); }

  @Override
  public String toString() { return fqName.asString(); }
}
