// Stand-in for the Gradle plug-in's ExternalProjectDependency model: a dependency on another Gradle project.
package org.jetbrains.plugins.gradle.model;

public interface ExternalProjectDependency extends ExternalDependency {
  String getProjectPath();
}
