package com.intellij.javaee.module.components;

import com.intellij.facet.Facet;
import com.intellij.facet.pointers.FacetPointer;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileSystem;

import org.jetbrains.annotations.Nullable;

/**
 * The file system of framework elements opened as files (a facet in an editor): a path is
 * "project location hash/facet id/element type/element name".
 */
public class FrameworkVirtualFileSystem extends VirtualFileSystem {
  public static final String PROTOCOL = "javaee";
  /**
   * This is the one instance that getJ2EEInstance returns.
   */
  private static final FrameworkVirtualFileSystem INSTANCE = new FrameworkVirtualFileSystem();

  public static FrameworkVirtualFileSystem getJ2EEInstance() {
    return INSTANCE;
  }

  public static String getPath(Project project, String facetId, String elementType, String elementName) {
    // The parts are joined with '/' unescaped, for example "hash/facetId/facet/Web". A '/' inside
    // a name adds a segment.
    return project.getLocationHash() + "/" + facetId + "/" + elementType + "/" + elementName;
  }

  public static String getPath(FacetPointer<? extends Facet> facetPointer, String elementType, String elementName) {
    return getPath(facetPointer.getProject(), facetPointer.getId(), elementType, elementName);
  }

  /** The open project with this location hash. */
  public @Nullable Project getProject(String projectId) {
    // Returns the first open project with a matching hash, and null when none matches, so a closed
    // project's paths give null.
    for (Project project : ProjectManager.getInstance().getOpenProjects()) {
      if (project.getLocationHash().equals(projectId)) return project;
    }
    return null;
  }

  @Override
  public String getProtocol() {
    return PROTOCOL;
  }

  @Override
  public @Nullable VirtualFile findFileByPath(String path) {
    // Paths are not resolved by this file system, and the result is always null.
    return null;
  }
}
