// Stand-in for the Kotlin plug-in's KtPrimaryConstructor.
package org.jetbrains.kotlin.psi;

public interface KtPrimaryConstructor extends KtDeclaration {

  default java.util.List<KtParameter> getValueParameters() { return java.util.List.of(); }

  /** The class the constructor belongs to. */
  default KtClassOrObject getContainingClassOrObject() { return (KtClassOrObject)getParent(); }

  default KtParameterList getValueParameterList() { return com.intellij.psi.util.PsiTreeUtil.getChildOfType(this, KtParameterList.class); }
}
