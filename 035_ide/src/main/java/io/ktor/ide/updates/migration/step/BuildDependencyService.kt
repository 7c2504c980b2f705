package io.ktor.ide.updates.migration.step

import com.intellij.buildsystem.model.unified.UnifiedDependency
import com.intellij.externalSystem.DependencyModifierService
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project

/**
 * Reads and changes the Ktor dependencies declared in a module's build files.
 */
class BuildDependencyService private constructor(private val project: Project) {
  /**
   * The service is looked up on every use, not kept.
   */
  private val modifier: DependencyModifierService
    get() = DependencyModifierService.getInstance(project)

  /** The dependencies of group io.ktor declared for the module. */
  fun ktorDependencies(module: Module): List<UnifiedDependency> =
    modifier.declaredDependencies(module).filter { it.groupId == KTOR_GROUP }

  fun updateDependency(module: Module, oldDependency: UnifiedDependency, newDependency: UnifiedDependency) {
    modifier.updateDependency(module, oldDependency, newDependency)
  }

  companion object {
    /**
     * Only this exact group is read; artifacts of any other group never change here.
     */
    private const val KTOR_GROUP = "io.ktor"

    /**
     * A new instance each call, holding only the project.
     */
    fun forProject(project: Project): BuildDependencyService = BuildDependencyService(project)
  }
}
