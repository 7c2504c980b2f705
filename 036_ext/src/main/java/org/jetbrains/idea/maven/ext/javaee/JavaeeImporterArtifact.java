package org.jetbrains.idea.maven.ext.javaee;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ProjectModelExternalSource;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.packaging.artifacts.ArtifactProperties;
import com.intellij.packaging.artifacts.ArtifactPropertiesProvider;
import com.intellij.packaging.artifacts.ArtifactType;
import com.intellij.packaging.elements.CompositePackagingElement;
import com.intellij.platform.backend.workspace.WorkspaceModel;
import com.intellij.platform.workspace.storage.url.VirtualFileUrl;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An artifact that a Maven import is setting up, before JavaeeImporterArtifacts writes it to the workspace model.
 */
public class JavaeeImporterArtifact {
  private final Project myProject;
  private final String myName;
  private final ArtifactType myArtifactType;
  /**
   * The only field that can change, through setOutputPath.
   */
  private VirtualFileUrl myOutputUrl;
  private final CompositePackagingElement<?> myRootElement;
  private final ProjectModelExternalSource myExternalSource;
  /**
   * LinkedHashMap keeps providers in the order they were first set. Setting a provider again
   * replaces its properties without moving it.
   */
  private final Map<ArtifactPropertiesProvider, ArtifactProperties<?>> myProperties = new LinkedHashMap<>();

  public JavaeeImporterArtifact(Project project, String name, ArtifactType artifactType, VirtualFileUrl outputUrl,
                                CompositePackagingElement<?> rootElement, ProjectModelExternalSource externalSource) {
    myProject = project;
    myName = name;
    myArtifactType = artifactType;
    myOutputUrl = outputUrl;
    myRootElement = rootElement;
    myExternalSource = externalSource;
  }

  public String getName() {
    return myName;
  }

  public ArtifactType getArtifactType() {
    return myArtifactType;
  }

  public VirtualFileUrl getOutputUrl() {
    return myOutputUrl;
  }

  public void setOutputPath(String path) {
    // The path becomes a file URL, and the project's workspace model manager returns the
    // VirtualFileUrl for it, reusing one that exists for the same URL.
    myOutputUrl = WorkspaceModel.getInstance(myProject).getVirtualFileUrlManager().getOrCreateFromUrl(VfsUtilCore.pathToUrl(path));
  }

  public CompositePackagingElement<?> getRootElement() {
    return myRootElement;
  }

  public ProjectModelExternalSource getExternalSource() {
    return myExternalSource;
  }

  /** Imported artifacts are built on demand, not with the project. */
  public boolean isBuildOnMake() {
    return false;
  }

  public Collection<ArtifactPropertiesProvider> getPropertiesProviders() {
    // A live view of the map's keys, not a copy.
    return myProperties.keySet();
  }

  public ArtifactProperties<?> getProperties(ArtifactPropertiesProvider provider) {
    // Null for a provider that was never set.
    return myProperties.get(provider);
  }

  public void setProperties(ArtifactPropertiesProvider provider, ArtifactProperties<?> properties) {
    // Replaces any properties already set for this provider.
    myProperties.put(provider, properties);
  }
}
