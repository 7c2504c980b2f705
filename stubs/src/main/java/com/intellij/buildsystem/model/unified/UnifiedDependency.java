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

  public UnifiedCoordinates getCoordinates() { return new UnifiedCoordinates(groupId, artifactId, version); }

  public String getScope() { return scope; }

  @Override
  public boolean equals(Object o) {
    return o instanceof UnifiedDependency other && java.util.Objects.equals(groupId, other.groupId)
           && java.util.Objects.equals(artifactId, other.artifactId) && java.util.Objects.equals(version, other.version)
           && java.util.Objects.equals(scope, other.scope);
  }

  @Override
  public int hashCode() { return java.util.Objects.hash(groupId, artifactId, version, scope); }

  public String getGroupId() { return groupId; }

  public String getArtifactId() { return artifactId; }

  public String getVersion() { return version; }
}
