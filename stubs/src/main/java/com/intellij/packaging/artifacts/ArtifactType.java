// Stand-in for the host platform's ArtifactType: a kind of artifact (a war, an exploded ear…).
package com.intellij.packaging.artifacts;

import com.intellij.packaging.elements.PackagingElementOutputKind;
import java.util.function.Supplier;
import javax.swing.Icon;

public abstract class ArtifactType {
  private final String id;
  private final Supplier<String> title;

  protected ArtifactType(String id, Supplier<String> title) {
    this.id = id;
    this.title = title;
  }

  public final String getId() { return id; }

  public String getPresentableName() { return title.get(); }

  public Icon getIcon() { return null; }

  public String getDefaultPathFor(PackagingElementOutputKind kind) { return "/"; }

  /** The root element of a new artifact of this type. */
  public com.intellij.packaging.elements.CompositePackagingElement<?> createRootElement(String artifactName) {
    return com.intellij.packaging.elements.PackagingElementFactory.getInstance().createArtifactRootElement();
  }

  @Override
  public String toString() { return id; }
}
