// Stand-in for the host platform's JvmAnnotationClassValue.
package com.intellij.lang.jvm.annotation;

public interface JvmAnnotationClassValue extends JvmAnnotationAttributeValue {

  default String getQualifiedName() { return null; }

  default com.intellij.lang.jvm.JvmClass getClazz() { return null; }
}
