// Stand-in for the host platform's UnifiedDependency: a dependency in a build script, by its coordinates.
package com.intellij.buildsystem.model.unified;

public class UnifiedDependency {
  private final String groupId;
  private final String artifactId;
  private final String version;
  private final String scope;

  public UnifiedDependency(String groupId, String artifactId, String version, String scope) {
    this.groupId = groupId;
    this.artifactId = artifactId;
    this.version = version;
    this.scope = scope;
  }

  @Override
  public String toString() { return groupId + ":" + artifactId + ":" + version + (scope == null ? "" : " (" + scope + ")"); }
}
