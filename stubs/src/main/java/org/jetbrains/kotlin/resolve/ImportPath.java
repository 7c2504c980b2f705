// Stand-in for the Kotlin plug-in's ImportPath: what an import directive imports, all under a package or one name, with
// its alias.
package org.jetbrains.kotlin.resolve;

import org.jetbrains.kotlin.name.FqName;
import org.jetbrains.kotlin.name.Name;

import java.util.Objects;

public final class ImportPath {
  private final FqName fqName;
  private final boolean isAllUnder;
  private final Name alias;

  public ImportPath(FqName fqName, boolean isAllUnder, Name alias) {
    this.fqName = fqName;
    this.isAllUnder = isAllUnder;
    this.alias = alias;
  }

  public ImportPath(FqName fqName, boolean isAllUnder) { this(fqName, isAllUnder, null); }

  public FqName getFqName() { return fqName; }

  public boolean isAllUnder() { return isAllUnder; }

  public Name getAlias() { return alias; }

  /** The import as written: a.b.C, a.b.* or a.b.C as D. */
  public String getPathStr() { return fqName.asString() + (isAllUnder ? ".*" : ""); }

  @Override
  public boolean equals(Object o) {
    return o instanceof ImportPath other && fqName.equals(other.fqName) && isAllUnder == other.isAllUnder && Objects.equals(alias, other.alias);
  }

  @Override
  public int hashCode() { return Objects.hash(fqName, isAllUnder, alias); }

  @Override
  public String toString() { return getPathStr() + (alias == null ? "" : " as " + alias.asString()); }
}
