// Stand-in for the Kotlin plug-in's KtSuperTypeListEntry.
package org.jetbrains.kotlin.psi;

public interface KtSuperTypeListEntry extends KtElement {

  /**
   * Always null here; the plug-in returns the written supertype.
   */
  default KtTypeReference getTypeReference() { return null; }

  default KtUserType getTypeAsUserType() { return null; }
}
