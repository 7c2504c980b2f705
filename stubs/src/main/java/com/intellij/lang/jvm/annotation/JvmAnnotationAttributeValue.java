// Stand-in for the host platform's JvmAnnotationAttributeValue.
package com.intellij.lang.jvm.annotation;

public interface JvmAnnotationAttributeValue {
}
