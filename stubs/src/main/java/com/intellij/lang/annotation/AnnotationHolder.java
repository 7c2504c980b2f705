// Stand-in for the host platform's AnnotationHolder: collects the annotations of one pass over a file.
package com.intellij.lang.annotation;

public interface AnnotationHolder {
  AnnotationSession getCurrentAnnotationSession();

  AnnotationBuilder newAnnotation(HighlightSeverity severity, String message);

  /** An annotation without a message, such as extra colouring. */
  AnnotationBuilder newSilentAnnotation(HighlightSeverity severity);
}
