// Stand-in for the host platform's ArtifactManager: the artifacts of a project, kept per project in memory.
package com.intellij.packaging.artifacts;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.ModificationTracker;
import com.intellij.openapi.util.SimpleModificationTracker;
import com.intellij.packaging.elements.CompositePackagingElement;
import com.intellij.packaging.elements.PackagingElement;
import com.intellij.packaging.elements.PackagingElementFactory;
import com.intellij.packaging.elements.PackagingElementResolvingContext;
import com.intellij.packaging.impl.artifacts.ArtifactImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ArtifactManager implements ArtifactModel {
  private static final Key<ArtifactManager> KEY = Key.create("ArtifactManager");
  private final Project project;
  private final List<Artifact> artifacts = new CopyOnWriteArrayList<>();
  private final SimpleModificationTracker tracker = new SimpleModificationTracker();

  private ArtifactManager(Project project) { this.project = project; }

  public static synchronized ArtifactManager getInstance(Project project) {
    ArtifactManager manager = project.getUserData(KEY);
    if (manager == null) project.putUserData(KEY, manager = new ArtifactManager(project));
    return manager;
  }

  @Override
  public Artifact[] getArtifacts() { return artifacts.toArray(new Artifact[0]); }

  public Artifact[] getSortedArtifacts() {
    Artifact[] result = getArtifacts();
    Arrays.sort(result, Comparator.comparing(Artifact::getName, String.CASE_INSENSITIVE_ORDER));
    return result;
  }

  /** Adds the element under this directory path of the artifact's layout, making the directories on the way. */
  public void addElementsToDirectory(Artifact artifact, String relativePath, PackagingElement<?> element) {
    PackagingElementFactory.getInstance().getOrCreateDirectory(artifact.getRootElement(), relativePath).addOrFindChild(element);
    tracker.incModificationCount();
  }

  public Artifact addArtifact(String name, ArtifactType type, CompositePackagingElement<?> root) {
    Artifact artifact = new ArtifactImpl(name, type, root, null);
    artifacts.add(artifact);
    tracker.incModificationCount();
    return artifact;
  }

  public void removeArtifact(Artifact artifact) {
    artifacts.remove(artifact);
    tracker.incModificationCount();
  }

  public ModifiableArtifactModel createModifiableModel() { return new ModifiableArtifactModel(this); }

  public ModificationTracker getModificationTracker() { return tracker; }

  public PackagingElementResolvingContext getResolvingContext() {
    return new PackagingElementResolvingContext() {
      @Override
      public Project getProject() { return project; }

      @Override
      public ArtifactModel getArtifactModel() { return ArtifactManager.this; }
    };
  }
}
