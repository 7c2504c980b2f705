// Stand-in for the host platform's ArtifactPointerManager: hands out pointers to the artifacts of a project by name.
package com.intellij.packaging.artifacts;

import com.intellij.openapi.project.Project;

public class ArtifactPointerManager {
  private static final ArtifactPointerManager INSTANCE = new ArtifactPointerManager();

  public static ArtifactPointerManager getInstance(Project project) { return INSTANCE; }

  /**
   * A new pointer on each call, kept by name only; the platform's pointers follow renames.
   */
  public ArtifactPointer createPointer(String name) { return () -> name; }
}
