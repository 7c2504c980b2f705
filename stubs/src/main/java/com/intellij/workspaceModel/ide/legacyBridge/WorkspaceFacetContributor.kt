// Stand-in for the host platform's WorkspaceFacetContributor: the settings entities of one facet type in a module.
package com.intellij.workspaceModel.ide.legacyBridge

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.platform.workspace.jps.entities.ModuleEntity
import com.intellij.platform.workspace.storage.WorkspaceEntity

interface WorkspaceFacetContributor<T : WorkspaceEntity> {
  val rootEntityType: Class<T>

  fun getRootEntitiesByModuleEntity(moduleEntity: ModuleEntity): Sequence<T>

  companion object {
    val EP_NAME: ExtensionPointName<WorkspaceFacetContributor<*>> = ExtensionPointName.create("com.intellij.workspaceModel.facetContributor")
  }
}
