// Stand-in for the host platform's JvmClass: a class seen through the JVM model.
package com.intellij.lang.jvm;

public interface JvmClass {
  /**
   * Null unless overridden; the platform's JvmClass declares it abstract.
   */
  default String getQualifiedName() { return null; }
}
