// Stand-in for the host platform's JavaSourceRootType.
package org.jetbrains.jps.model.java;

public class JavaSourceRootType implements org.jetbrains.jps.model.module.JpsModuleSourceRootType<Object> {

  public static final JavaSourceRootType SOURCE = new JavaSourceRootType();

  public static final JavaSourceRootType TEST_SOURCE = new JavaSourceRootType();
}
