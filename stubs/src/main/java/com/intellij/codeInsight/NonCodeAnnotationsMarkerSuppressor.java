// Stand-in for the host platform's NonCodeAnnotationsMarkerSuppressor (extension point
// nonCodeAnnotationsMarkerSuppressor): hides the external annotations gutter of elements.
package com.intellij.codeInsight;

import com.intellij.psi.PsiElement;

public interface NonCodeAnnotationsMarkerSuppressor {
  boolean isLineMarkerSuppressed(PsiElement element);
}
