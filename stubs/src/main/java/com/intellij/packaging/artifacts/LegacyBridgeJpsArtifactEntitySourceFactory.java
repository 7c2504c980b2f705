// Stand-in for the host platform's LegacyBridgeJpsArtifactEntitySourceFactory: the entity source of an artifact, by
// where it was imported from.
package com.intellij.packaging.artifacts;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ProjectModelExternalSource;
import com.intellij.platform.workspace.storage.EntitySource;

public class LegacyBridgeJpsArtifactEntitySourceFactory {
  private static final LegacyBridgeJpsArtifactEntitySourceFactory INSTANCE = new LegacyBridgeJpsArtifactEntitySourceFactory();

  public static LegacyBridgeJpsArtifactEntitySourceFactory getInstance(Project project) { return INSTANCE; }

  public EntitySource createEntitySourceForArtifact(ProjectModelExternalSource externalSource) { return new ArtifactSource(externalSource); }

  /** An artifact's source: the external system, or null for one made in the IDE. */
  public record ArtifactSource(ProjectModelExternalSource externalSource) implements EntitySource { }
}
