// Stand-in for the host platform's JvmAnnotationAttribute.
package com.intellij.lang.jvm.annotation;

public interface JvmAnnotationAttribute {

  /**
   * Null unless overridden, though the platform's attribute name is never null.
   */
  default String getAttributeName() { return null; }

  default JvmAnnotationAttributeValue getAttributeValue() { return null; }
}
