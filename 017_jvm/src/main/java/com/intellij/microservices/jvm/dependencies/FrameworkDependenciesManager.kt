package com.intellij.microservices.jvm.dependencies

import com.intellij.buildsystem.model.unified.UnifiedDependency
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.module.Module
import com.intellij.psi.PsiFile
import org.jetbrains.concurrency.Promise

/**
 * Basis for dependency manipulation ([UnifiedDependency]) of a framework module.
 */
interface FrameworkDependenciesManager {
  /**
   * If this manager implements some association with multiple modules, this method could adjust the module
   * to the one supported by an inheritor of this class.
   * @return [module] if nothing to adjust, otherwise another module from the association.
   */
  fun adjustModule(module: Module): Module

  /**
   * Checks if this manager supports the module.
   */
  fun supports(module: Module): Boolean

  /**
   * Adds a dependency to [module].
   */
  fun addDependency(module: Module, dependency: UnifiedDependency)

  /**
   * Adds several dependencies to [module] in one call.
   */
  fun addDependencies(module: Module, dependencies: Collection<UnifiedDependency>)

  /**
   * Returns the modules related to [module].
   * */
  fun getRelatedModules(module: Module): List<Module>

  /**
   * Checks whether the file is a build file of the module.
   */
  fun isBuildFile(module: Module, psiFile: PsiFile): Boolean

  /**
   * Refreshes the module so that its libraries reflect the state of its dependencies.
   */
  fun refresh(module: Module): Promise<*>

  /**
   * Implementations are registered through this extension point, and the first registered one that
   * supports the module wins.
   */
  companion object {
    val EP_NAME = ExtensionPointName.create<FrameworkDependenciesManager>("com.intellij.microservices.jvm.dependenciesManager")

    /**
     * Gets the dependency manager, this way it is ensured, that the instance supports the module.
     */
    inline fun <reified T : FrameworkDependenciesManager> getInstance(module: Module): T? = EP_NAME.extensionList.filterIsInstance<T>().firstOrNull { it.supports(module) }
  }
}
