// Stand-in for the host platform's Annotator: adds highlighting and messages to elements as files are checked.
package com.intellij.lang.annotation;

import com.intellij.psi.PsiElement;

public interface Annotator {
  void annotate(PsiElement element, AnnotationHolder holder);
}
