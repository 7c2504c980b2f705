package com.intellij.javaee.web.workspaceModel

import com.intellij.javaee.web.facet.WebFacetType
import com.intellij.platform.workspace.jps.entities.ModuleEntity
import com.intellij.workspaceModel.ide.impl.jps.serialization.CustomFacetRelatedEntitySerializer
import com.intellij.workspaceModel.ide.legacyBridge.WorkspaceFacetContributor

/** Ties the Web facet type to its settings entity, and finds a module's Web facet settings. */
class WebSettingsEntityContributor : WorkspaceFacetContributor<WebSettingsEntity>, CustomFacetRelatedEntitySerializer<WebSettingsEntity> {
  /**
   * Facets whose type id matches are stored as WebSettingsEntity.
   */
  override val supportedFacetType: String
    get() = WebFacetType.getInstance().stringId

  override val rootEntityType: Class<WebSettingsEntity>
    get() = WebSettingsEntity::class.java

  /**
   * Only entities attached through their module setter are children here. The result follows child
   * order and is empty when the module has none.
   */
  override fun getRootEntitiesByModuleEntity(moduleEntity: ModuleEntity): Sequence<WebSettingsEntity> =
    moduleEntity.children.asSequence().filterIsInstance<WebSettingsEntity>()
}
