// Stand-in for the host platform's DefaultPackagingElementResolvingContext: resolves packaging elements against the
// project's artifacts and library tables.
package com.intellij.packaging.impl.artifacts;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.libraries.Library;
import com.intellij.openapi.roots.libraries.LibraryTable;
import com.intellij.openapi.roots.libraries.LibraryTablesRegistrar;
import com.intellij.packaging.artifacts.ArtifactManager;
import com.intellij.packaging.artifacts.ArtifactModel;
import com.intellij.packaging.elements.PackagingElementResolvingContext;

public class DefaultPackagingElementResolvingContext implements PackagingElementResolvingContext {
  private final Project project;

  public DefaultPackagingElementResolvingContext(Project project) { this.project = project; }

  @Override
  public Project getProject() { return project; }

  @Override
  public ArtifactModel getArtifactModel() { return ArtifactManager.getInstance(project); }

  /** The library of this name in the table of this level, or null. */
  public static Library findLibrary(Project project, String level, String name) {
    // Only the project level is mapped here; the platform also resolves the application level to
    // the global library table.
    LibraryTable table = "project".equals(level) ? LibraryTablesRegistrar.getInstance().getLibraryTable(project)
                                                 : LibraryTablesRegistrar.getInstance().getCustomLibraryTableByLevel(level);
    return table == null ? null : table.getLibraryByName(name);
  }
}
