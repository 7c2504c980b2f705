package com.intellij.javaee.ui.packaging;

import com.intellij.facet.FacetTypeId;
import com.intellij.packaging.artifacts.ArtifactType;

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
}
