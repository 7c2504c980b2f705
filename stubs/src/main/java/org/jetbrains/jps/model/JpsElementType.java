// Stand-in for the build model's JpsElementType.
package org.jetbrains.jps.model;

public interface JpsElementType<P> {
}
