// Stand-in for the host platform's ModifiableArtifactModel: changes to a project's artifacts, applied on commit.
package com.intellij.packaging.artifacts;

import com.intellij.packaging.elements.CompositePackagingElement;

import java.util.ArrayList;
import java.util.List;

public class ModifiableArtifactModel implements ArtifactModel {
  private final ArtifactManager manager;
  private final List<Artifact> artifacts;
  private boolean modified;

  ModifiableArtifactModel(ArtifactManager manager) {
    this.manager = manager;
    this.artifacts = new ArrayList<>(List.of(manager.getArtifacts()));
  }

  @Override
  public Artifact[] getArtifacts() { return artifacts.toArray(new Artifact[0]); }

  public Artifact addArtifact(String name, ArtifactType type, CompositePackagingElement<?> root) {
    Artifact artifact = new com.intellij.packaging.impl.artifacts.ArtifactImpl(name, type, root, null);
    artifacts.add(artifact);
    modified = true;
    return artifact;
  }

  public void removeArtifact(Artifact artifact) { modified |= artifacts.remove(artifact); }

  public boolean isModified() { return modified; }

  /** Makes the project's artifacts those of this model. */
  public void commit() {
    for (Artifact artifact : manager.getArtifacts()) if (!artifacts.contains(artifact)) manager.removeArtifact(artifact);
    List<Artifact> present = List.of(manager.getArtifacts());
    for (Artifact artifact : artifacts) {
      if (!present.contains(artifact)) manager.addArtifact(artifact.getName(), artifact.getArtifactType(), artifact.getRootElement());
    }
    modified = false;
  }

  /**
   * Does nothing in this stub, as changes live only in the copied list until commit; in the
   * platform, dispose drops the changes of a model that is not committed.
   */
  public void dispose() { }
}
