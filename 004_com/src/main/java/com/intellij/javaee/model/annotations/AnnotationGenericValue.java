package com.intellij.javaee.model.annotations;

import com.intellij.psi.PsiAnnotation;
import com.intellij.util.xml.GenericValue;

/** A model value that comes from an annotation. */
public interface AnnotationGenericValue<T> extends GenericValue<T> {
  /**
   * The annotation that this value belongs to.
   */
  PsiAnnotation getIdentifyingAnnotation();
}
