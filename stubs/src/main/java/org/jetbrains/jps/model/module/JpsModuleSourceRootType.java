// Stand-in for the host platform's JpsModuleSourceRootType.
package org.jetbrains.jps.model.module;

public interface JpsModuleSourceRootType<P> extends org.jetbrains.jps.model.JpsElementType<P> {
}
