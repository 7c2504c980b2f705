// Stand-in for the host platform's JavaModuleSourceRootTypes.
package org.jetbrains.jps.model.java;

public class JavaModuleSourceRootTypes {
}
