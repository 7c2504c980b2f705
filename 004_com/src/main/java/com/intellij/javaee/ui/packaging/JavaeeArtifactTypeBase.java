package com.intellij.javaee.ui.packaging;

import com.intellij.facet.FacetTypeId;
import com.intellij.packaging.artifacts.ArtifactType;
import com.intellij.packaging.elements.CompositePackagingElement;
import com.intellij.packaging.elements.PackagingElementFactory;

import java.util.function.Supplier;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NonNls;

/** A Java EE artifact type: exploded or archive, for the facets of one type. */
public abstract class JavaeeArtifactTypeBase extends ArtifactType {
  private final boolean myArchive;
  private final FacetTypeId<?> myFacetTypeId;

  protected JavaeeArtifactTypeBase(@NonNls String id, Supplier<@Nls String> title, boolean isArchive, FacetTypeId<?> facetTypeId) {
    super(id, title);
    myArchive = isArchive;
    myFacetTypeId = facetTypeId;
  }

  public boolean isArchive() {
    return myArchive;
  }

  public FacetTypeId<?> getFacetTypeId() {
    return myFacetTypeId;
  }

  /** An archive artifact's layout is the archive ("app_war.war" for artifact "app:war"); an exploded one's is the plain root. */
  @Override
  public CompositePackagingElement<?> createRootElement(String artifactName) {
    PackagingElementFactory factory = PackagingElementFactory.getInstance();
    // Exploded types ignore the artifact name.
    if (!myArchive) return factory.createArtifactRootElement();
    // Every char except letters, digits, '_', '-' and '.' becomes '_'. Only "ejb" maps to "jar";
    // other ids are used as the extension.
    return factory.createArchive(artifactName.replaceAll("[^\\w\\-.]", "_") + "." + ("ejb".equals(getId()) ? "jar" : getId()));
  }
}
