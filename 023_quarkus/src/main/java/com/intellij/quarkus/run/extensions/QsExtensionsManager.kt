package com.intellij.quarkus.run.extensions

import com.intellij.buildsystem.model.unified.UnifiedDependency
import com.intellij.externalSystem.DependencyModifierService
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.module.Module
import com.intellij.openapi.roots.ModuleRootManager
import com.intellij.quarkus.QuarkusUtils

/**
 * Adds Quarkus extensions to a module's build script and has the build files read again.
 */
@Service(Service.Level.PROJECT)
class QsExtensionsManager {
  /**
   * Adds each dependency through the project's dependency modifier, in list order. An empty list
   * changes nothing, and nothing is reloaded here; refresh is a separate call.
   */
  fun addDependencies(module: Module, dependencies: List<UnifiedDependency>) {
    val modifierService = DependencyModifierService.getInstance(module.project)
    dependencies.forEach { modifierService.addDependency(module, it) }
  }

  /** Reloads the module's files, so that the build system sees the changed dependencies. */
  fun refresh(module: Module) {
    // Each content root is refreshed asynchronously and recursively, so this returns before the
    // files have been read again.
    ModuleRootManager.getInstance(module).contentRoots.forEach { it.refresh(true, true) }
  }

  /**
   * One manager is shared per project; the module check decides only whether it is handed out.
   */
  companion object {
    /** The manager for a Quarkus module; null for other modules. */
    fun getInstance(module: Module): QsExtensionsManager? =
      if (QuarkusUtils.hasQuarkusLibrary(module)) module.project.service() else null
  }
}
