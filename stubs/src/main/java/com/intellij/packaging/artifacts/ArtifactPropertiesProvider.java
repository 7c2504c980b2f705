// Stand-in for the host platform's ArtifactPropertiesProvider: a kind of artifact properties, by id.
package com.intellij.packaging.artifacts;

public abstract class ArtifactPropertiesProvider {
  private final String id;

  protected ArtifactPropertiesProvider(String id) { this.id = id; }

  public final String getId() { return id; }
}
