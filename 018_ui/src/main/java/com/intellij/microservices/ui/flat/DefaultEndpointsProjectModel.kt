/*
 * Supplies the module-based endpoints project model. It gives a fixed query tag and bundle-backed
 * labels, lists project modules as DefaultEndpointsModule entities, treats modules with test name
 * suffixes as tests, and builds a ModuleEndpointsFilter per module. createFilter relies on
 * receiving the same entity type that getModuleEntities produces.
 */
package com.intellij.microservices.ui.flat

import com.intellij.microservices.MicroservicesBundle
import com.intellij.microservices.endpoints.DefaultEndpointsModule
import com.intellij.microservices.endpoints.EndpointsFilter
import com.intellij.microservices.endpoints.EndpointsModuleEntity
import com.intellij.microservices.endpoints.EndpointsProjectModel
import com.intellij.microservices.endpoints.ModuleEndpointsFilter
import com.intellij.microservices.ui.MicroservicesUiBundle
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ModuleRootManager

class DefaultEndpointsProjectModel : EndpointsProjectModel {
  override val moduleQueryTag: String
    get() = "module"

  override val moduleDisplayName: String
    get() = MicroservicesBundle.message("frameworks.filters.module")

  override val selectModulesTitle: String
    get() = MicroservicesBundle.message("frameworks.filters.module.title")

  override val groupByModuleTitleShort: String
    get() = MicroservicesUiBundle.message("action.EndpointsShowModules.text")

  override val groupByModuleTitleFull: String
    get() = MicroservicesUiBundle.message("action.EndpointsShowModules.GoToAction.text")

  override fun getModuleEntities(project: Project): Collection<EndpointsModuleEntity> {
    // Keeps only modules with at least one source root, so a module whose sourceRoots is empty
    // never shows up as an entity.
    return ModuleManager.getInstance(project).modules
      .filter { module -> ModuleRootManager.getInstance(module).sourceRoots.isNotEmpty() }
      .map { module -> DefaultEndpointsModule(module) }
  }

  override fun isTestModule(entity: EndpointsModuleEntity): Boolean {
    // A name such as "app.test" or "app.native-test" counts as a test module, while "app.tests"
    // does not.
    return entity.name.endsWith(".test") || entity.name.endsWith(".native-test")
  }

  override fun createFilter(entity: EndpointsModuleEntity,
                            fromLibraries: Boolean,
                            fromTests: Boolean): EndpointsFilter {
    // The cast throws ClassCastException for any EndpointsModuleEntity that is not a
    // DefaultEndpointsModule.
    val module = (entity as DefaultEndpointsModule).module
    return ModuleEndpointsFilter(module, fromLibraries, fromTests)
  }
}
