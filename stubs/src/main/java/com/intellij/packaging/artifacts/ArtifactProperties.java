// Stand-in for the host platform's ArtifactProperties: settings that a provider keeps for an artifact.
package com.intellij.packaging.artifacts;

public abstract class ArtifactProperties<S> {
  public abstract S getState();

  public abstract void loadState(S state);
}
