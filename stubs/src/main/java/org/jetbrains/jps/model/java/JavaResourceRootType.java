// Stand-in for the host platform's JavaResourceRootType.
package org.jetbrains.jps.model.java;

public class JavaResourceRootType implements org.jetbrains.jps.model.module.JpsModuleSourceRootType<Object> {

  public static final JavaResourceRootType RESOURCE = new JavaResourceRootType();

  public static final JavaResourceRootType TEST_RESOURCE = new JavaResourceRootType();
}
