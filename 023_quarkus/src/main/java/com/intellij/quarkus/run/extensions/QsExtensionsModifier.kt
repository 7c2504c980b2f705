/*
 * Applies a module's extension selection to its build in the background. launchModification passes
 * the modifier to a project-level service, which runs modifyStarters in its coroutine scope.
 * modifyStarters parses the framework version and builds a modification context from the offered
 * and selected dependencies. It then removes and adds dependencies and refreshes the extensions
 * manager if either step changed anything. Only entries that are FrameworkDependency instances
 * take part; other entries are dropped.
 */
package com.intellij.quarkus.run.extensions

import com.intellij.buildsystem.model.unified.UnifiedDependency
import com.intellij.externalSystem.DependencyModifierService
import com.intellij.microservices.jvm.dependencies.FrameworkDependenciesModificationContext
import com.intellij.microservices.jvm.dependencies.FrameworkDependency
import com.intellij.microservices.jvm.dependencies.Version
import com.intellij.microservices.jvm.dependencies.prepareModificationContext
import com.intellij.microservices.jvm.starters.WebStarterDependency
import com.intellij.openapi.Disposable
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class QsExtensionsModifier(
  private val module: Module,
  private val dependencies: Collection<WebStarterDependency>,
  private val selectedDependencies: Collection<WebStarterDependency>,
  private val frameworkVersion: String,
) {

  fun launchModification() {
    val project = module.project
    QsExtensionsModifierService.getInstance(project).applyModifier(this)
  }

  fun modifyStarters() {
    val version = Version.parse(frameworkVersion)
    val context = prepareModificationContext(dependencies, selectedDependencies, version)

    // Both steps are stored in vals before the check, so additions still run when removals already
    // changed something; a short-circuit `||` over the two calls would skip them.
    val removed = removeDependencies(context)
    val added = addDependencies(context)

    if (removed || added) {
      QsExtensionsManager.getInstance(module)?.refresh(module)
    }
  }

  private fun removeDependencies(context: FrameworkDependenciesModificationContext): Boolean {
    val removedDependencies = context.removedDependencies
      .mapNotNull {
        val coordinates = (it as? FrameworkDependency)?.coordinates ?: return@mapNotNull null
        // A missing version becomes an empty string, and the scope is always empty here. In
        // contrast, addDependencies defaults the scope to "compile".
        UnifiedDependency(coordinates.groupId, coordinates.artifactId, coordinates.version ?: "", "")
      }

    val modifierService = DependencyModifierService.getInstance(module.project)
    // Removals go straight through DependencyModifierService, while additions go through the
    // extensions manager.
    removedDependencies.forEach { modifierService.removeDependency(module, it) }

    return removedDependencies.isNotEmpty()
  }

  private fun addDependencies(context: FrameworkDependenciesModificationContext): Boolean {
    val addedDependencies = context.addedDependencies
      .mapNotNull {
        val coordinates = (it as? FrameworkDependency)?.coordinates ?: return@mapNotNull null
        UnifiedDependency(coordinates.groupId, coordinates.artifactId, coordinates.version ?: "", coordinates.scope ?: "compile")
      }

    // If no manager exists for the module, nothing is added here, but the return value still
    // reflects the list size.
    QsExtensionsManager.getInstance(module)?.addDependencies(module, addedDependencies)

    return addedDependencies.isNotEmpty()
  }

  @Service(Service.Level.PROJECT)
  private class QsExtensionsModifierService(private val cs: CoroutineScope) : Disposable {
    override fun dispose() {}

    fun applyModifier(modifier: QsExtensionsModifier) {
      // The work runs asynchronously, so launchModification returns before any dependency is
      // changed.
      cs.launch { modifier.modifyStarters() }
    }

    companion object {
      fun getInstance(project: Project): QsExtensionsModifierService = project.service()
    }
  }
}
