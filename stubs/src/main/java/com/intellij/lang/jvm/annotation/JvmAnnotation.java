// Stand-in for the host platform's JvmAnnotation.
package com.intellij.lang.jvm.annotation;

public interface JvmAnnotation {

  /**
   * Empty unless overridden; the platform's interface declares it abstract.
   */
  default java.util.List<JvmAnnotationAttribute> getAttributes() { return java.util.List.of(); }
}
