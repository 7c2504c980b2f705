// Stand-in for the host platform's AnnotationRequest: an annotation that a JVM code change adds, by its name.
package com.intellij.lang.jvm.actions;

public interface AnnotationRequest {
  String getQualifiedName();
}
