// Stand-in for the host platform's JavaModuleSourceRootTypes.
package org.jetbrains.jps.model.java;

public class JavaModuleSourceRootTypes {

  /**
   * The test root types are left out here, though the platform's sets include them.
   */
  public static final java.util.Set<JavaSourceRootType> SOURCES = java.util.Set.of(JavaSourceRootType.SOURCE);

  public static final java.util.Set<JavaResourceRootType> RESOURCES = java.util.Set.of(JavaResourceRootType.RESOURCE);
}
