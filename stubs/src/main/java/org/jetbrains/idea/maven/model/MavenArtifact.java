// Stand-in for the Maven plug-in's MavenArtifact: a dependency of a Maven project, with its file in the local repository.
package org.jetbrains.idea.maven.model;

import java.io.File;
import java.util.Objects;

public class MavenArtifact {
  private final String groupId;
  private final String artifactId;
  private final String version;
  private final String type;
  private final String classifier;
  private final String scope;
  private final String extension;
  private final File file;

  public MavenArtifact(String groupId, String artifactId, String version, String type, String classifier, String scope,
                       String extension, File file) {
    this.groupId = groupId;
    this.artifactId = artifactId;
    this.version = version;
    this.type = type;
    this.classifier = classifier;
    this.scope = scope;
    this.extension = extension;
    this.file = file;
  }

  public String getGroupId() { return groupId; }

  public String getArtifactId() { return artifactId; }

  public String getVersion() { return version; }

  /** The version, with a timestamped snapshot ("1.0-20240101.120000-1") given back as "1.0-SNAPSHOT". */
  public String getBaseVersion() {
    return version == null ? null : version.replaceFirst("-\\d{8}\\.\\d{6}-\\d+$", "-SNAPSHOT");
  }

  public String getType() { return type; }

  public String getClassifier() { return classifier; }

  public String getScope() { return scope; }

  public String getExtension() { return extension; }

  public File getFile() { return file; }

  public MavenId getMavenId() { return new MavenId(groupId, artifactId, version); }

  /** Dependencies of the compile and runtime scopes go into what the project packs. */
  public boolean isExportable() { return "compile".equals(scope) || "runtime".equals(scope); }

  /** The name of the project library that holds this artifact. */
  public String getLibraryName() {
    return "Maven: " + groupId + ":" + artifactId + ("jar".equals(type) ? "" : ":" + type)
           + (classifier == null || classifier.isEmpty() ? "" : ":" + classifier) + ":" + getBaseVersion();
  }

  /** The file name with the base version, and with the given classifier and extension instead of the artifact's when set. */
  public String getFileNameWithBaseVersion(String extraClassifier, String customExtension) {
    String c = extraClassifier != null ? extraClassifier : classifier;
    return artifactId + "-" + getBaseVersion() + (c == null || c.isEmpty() ? "" : "-" + c) + "." + (customExtension != null ? customExtension : extension);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof MavenArtifact other && getMavenId().equals(other.getMavenId()) && Objects.equals(type, other.type)
           && Objects.equals(classifier, other.classifier);
  }

  @Override
  public int hashCode() { return Objects.hash(groupId, artifactId, version, type, classifier); }

  @Override
  public String toString() { return groupId + ":" + artifactId + ":" + type + (classifier == null ? "" : ":" + classifier) + ":" + version; }
}
