// Stand-in for the host platform's ArtifactPackagingElement: another artifact included in an artifact.
package com.intellij.packaging.impl.elements;

import com.intellij.openapi.project.Project;
import com.intellij.packaging.artifacts.Artifact;
import com.intellij.packaging.artifacts.ArtifactType;
import com.intellij.packaging.elements.ArchivePackagingElementMarker;
import com.intellij.packaging.elements.ComplexPackagingElement;
import com.intellij.packaging.elements.CompositePackagingElement;
import com.intellij.packaging.elements.PackagingElement;
import com.intellij.packaging.elements.PackagingElementResolvingContext;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class ArtifactPackagingElement extends ComplexPackagingElement<Object> {
  private final Project project;
  private String artifactName;

  public ArtifactPackagingElement(Project project, String artifactName) {
    super(ArtifactElementType.ARTIFACT_ELEMENT_TYPE);
    this.project = project;
    this.artifactName = artifactName;
  }

  public ArtifactPackagingElement(Project project, com.intellij.packaging.artifacts.ArtifactPointer pointer) { this(project, pointer.getArtifactName()); }

  public String getArtifactName() { return artifactName; }

  public Artifact findArtifact(PackagingElementResolvingContext context) { return context.getArtifactModel().findArtifact(artifactName); }

  /** The included artifact's layout: its root's children, or the root itself for an archive. */
  @Override
  public List<? extends PackagingElement<?>> getSubstitution(PackagingElementResolvingContext context, ArtifactType artifactType) {
    Artifact artifact = findArtifact(context);
    if (artifact == null) return Collections.emptyList();
    CompositePackagingElement<?> root = artifact.getRootElement();
    return root instanceof ArchivePackagingElementMarker ? List.of(root) : root.getChildren();
  }

  @Override
  public boolean isEqualTo(PackagingElement<?> element) { return element instanceof ArtifactPackagingElement other && Objects.equals(artifactName, other.artifactName); }

  @Override
  public Object getState() { return artifactName; }

  @Override
  public void loadState(Object state) { artifactName = (String)state; }

  @Override
  public String toString() { return "artifact:" + artifactName; }
}
