// Stand-in for the Kotlin plug-in's KtAnnotationEntry.
package org.jetbrains.kotlin.psi;

public interface KtAnnotationEntry extends KtCallElement {

  /**
   * Always null here, so getShortName is null too; the plug-in returns the written type.
   */
  default KtTypeReference getTypeReference() { return null; }

  /** The annotation's name as written, without package. */
  default org.jetbrains.kotlin.name.Name getShortName() {
    KtTypeReference type = getTypeReference();
    if (type == null) return null;
    String text = type.getText();
    return org.jetbrains.kotlin.name.Name.identifier(text.substring(text.lastIndexOf('.') + 1));
  }
}
