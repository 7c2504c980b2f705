// Stand-in for the Kotlin plug-in's KtFile.
package org.jetbrains.kotlin.psi;

public interface KtFile extends com.intellij.psi.PsiClassOwner, KtAnnotated {

  default KtImportList getImportList() { return null; }

  default java.util.List<KtImportDirective> getImportDirectives() { return java.util.List.of(); }

  /**
   * Always the root package here, unlike the plug-in, whatever the package directive says.
   */
  default org.jetbrains.kotlin.name.FqName getPackageFqName() { return new org.jetbrains.kotlin.name.FqName(""); }
}
