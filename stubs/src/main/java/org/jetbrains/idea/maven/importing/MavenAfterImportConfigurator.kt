// Stand-in for the Maven plug-in's MavenAfterImportConfigurator (extension point
// org.jetbrains.idea.maven.afterImportConfigurator): runs after Maven projects are imported.
package org.jetbrains.idea.maven.importing

import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import org.jetbrains.idea.maven.project.MavenProject

interface MavenAfterImportConfigurator {
  fun afterImport(context: Context)

  interface Context {
    val project: Project
    val mavenProjectsWithModules: Sequence<MavenProjectWithModules>
  }
}

/** A Maven project and the modules it was imported as; [changed] when this import changed it. */
class MavenProjectWithModules(val mavenProject: MavenProject, val modules: List<ModuleWithType>, val changed: Boolean)

/** A module imported from a Maven project, and what of the project it holds. */
class ModuleWithType(val module: Module?, val type: MavenModuleType)

enum class MavenModuleType(val containsMain: Boolean, val containsTest: Boolean) {
  MAIN_ONLY(true, false),
  TEST_ONLY(false, true),
  SINGLE_MODULE(true, true),
  AGGREGATOR(false, false),
}

fun MavenProjectWithModules.hasChanges(): Boolean = changed
