package com.intellij.javaee.artifact;

import com.intellij.facet.FacetType;
import com.intellij.facet.FacetTypeId;
import com.intellij.javaee.facet.JavaeeFacet;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;
import com.intellij.packaging.artifacts.Artifact;
import com.intellij.packaging.artifacts.ArtifactType;
import com.intellij.packaging.elements.PackagingElement;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** The Java EE artifact types and what artifacts hold of Java EE facets. */
public abstract class JavaeeArtifactUtil {
  /**
   * Application service, shared by all projects.
   */
  public static JavaeeArtifactUtil getInstance() {
    return ApplicationManager.getApplication().getService(JavaeeArtifactUtil.class);
  }

  public abstract ArtifactType getExplodedEarArtifactType();

  public abstract ArtifactType getExplodedEjbArtifactType();

  public abstract ArtifactType getEarArtifactType();

  public abstract ArtifactType getEjbJarArtifactType();

  /**
   * Both overloads make a packaging element holding the facet's resources.
   */
  public abstract PackagingElement<?> createFacetResourcesElement(@NotNull JavaeeFacet facet);

  /**
   * For a facet known only by module name, facet type and facet name rather than as an object.
   */
  public abstract PackagingElement<?> createFacetResourcesElement(@NotNull Project project, @NotNull String moduleName,
                                                                  @NotNull FacetType<?, ?> facetType, @NotNull String facetName);

  public abstract boolean isJavaeeApplication(@NotNull ArtifactType artifactType);

  /** The facets whose resources the artifact includes; of every type when facetType is null. */
  public abstract <F extends JavaeeFacet> Collection<F> getFacetsIncludedInArtifact(@NotNull Project project, @NotNull Artifact artifact,
                                                                                    @Nullable FacetTypeId<F> facetType);
}
