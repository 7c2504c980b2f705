// Stand-in for the Gradle plug-in's ExternalDependency model.
package org.jetbrains.plugins.gradle.model;

import java.io.Serializable;

/**
 * Declares none of the plug-in interface's accessors.
 */
public interface ExternalDependency extends Serializable {
}
