// Stand-in for the Kotlin plug-in's KtImportDirective.
package org.jetbrains.kotlin.psi;

public interface KtImportDirective extends KtElement {

  /**
   * Always null here, unlike the plug-in, so getImportPath is null too.
   */
  default org.jetbrains.kotlin.name.FqName getImportedFqName() { return null; }

  default boolean isAllUnder() { return getText().endsWith(".*"); }

  default org.jetbrains.kotlin.name.Name getAliasName() { return null; }

  /** What the directive imports; null when it names nothing. */
  default org.jetbrains.kotlin.resolve.ImportPath getImportPath() {
    org.jetbrains.kotlin.name.FqName fqName = getImportedFqName();
    return fqName == null ? null : new org.jetbrains.kotlin.resolve.ImportPath(fqName, isAllUnder(), getAliasName());
  }
}
