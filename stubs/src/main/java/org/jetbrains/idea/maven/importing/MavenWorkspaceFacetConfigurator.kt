// Stand-in for the Maven plug-in's MavenWorkspaceFacetConfigurator: sets up facets of the modules that a Maven import
// makes, in the workspace model. The import calls preProcess for each module, then process for each, then
// afterModelApplied, with one holder.
package org.jetbrains.idea.maven.importing

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.UserDataHolderEx
import com.intellij.platform.workspace.jps.entities.ModuleEntity
import com.intellij.platform.workspace.storage.MutableEntityStorage
import org.jetbrains.idea.maven.project.MavenProject
import org.jetbrains.idea.maven.project.MavenProjectsTree

interface MavenWorkspaceFacetConfigurator {
  fun isApplicable(mavenProject: MavenProject): Boolean

  fun preProcess(storage: MutableEntityStorage, module: ModuleEntity, project: Project, mavenProject: MavenProject,
                 userDataHolder: UserDataHolderEx) {
  }

  fun process(storage: MutableEntityStorage, module: ModuleEntity, project: Project, mavenProject: MavenProject,
              mavenTree: MavenProjectsTree, mavenProjectToModuleName: Map<MavenProject, String>, userDataHolder: UserDataHolderEx)

  /** Called once the import's workspace model is applied to the project, with the holder of the import. */
  fun afterModelApplied(project: Project, userDataHolder: UserDataHolderEx) {
  }
}
