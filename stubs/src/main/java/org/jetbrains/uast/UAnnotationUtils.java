// Stand-in for the host platform's UAnnotationUtils: helpers of UAST annotations.
package org.jetbrains.uast;

import com.intellij.psi.PsiElement;

public final class UAnnotationUtils {
  /** The element of an annotation's name (the reference after '@'), or the element's own source for other elements. */
  public static PsiElement getNameElement(UElement element) {
    if (element == null) return null;
    if (element instanceof UAnnotation annotation && annotation.getJavaPsi() != null) {
      PsiElement name = annotation.getJavaPsi().getNameReferenceElement();
      if (name != null) return name;
    }
    return element.getSourcePsi();
  }

  /** The annotation and the attribute name (null for an unnamed value) that the element is the value of, or null. */
  public static kotlin.Pair<UAnnotation, String> getContainingUAnnotationEntry(UElement element) {
    return UastUtilsExtKt.getContainingUAnnotationEntry(element);
  }
}
