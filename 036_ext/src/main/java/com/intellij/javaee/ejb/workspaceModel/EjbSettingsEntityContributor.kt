package com.intellij.javaee.ejb.workspaceModel

import com.intellij.javaee.ejb.facet.EjbFacetType
import com.intellij.platform.workspace.jps.entities.ModuleEntity
import com.intellij.workspaceModel.ide.impl.jps.serialization.CustomFacetRelatedEntitySerializer
import com.intellij.workspaceModel.ide.legacyBridge.WorkspaceFacetContributor

/** Ties the EJB facet type to its settings entity, and finds a module's EJB facet settings. */
class EjbSettingsEntityContributor : WorkspaceFacetContributor<EjbSettingsEntity>, CustomFacetRelatedEntitySerializer<EjbSettingsEntity> {
  /**
   * Facets whose type id matches are stored as EjbSettingsEntity.
   */
  override val supportedFacetType: String
    get() = EjbFacetType.getInstance().stringId

  override val rootEntityType: Class<EjbSettingsEntity>
    get() = EjbSettingsEntity::class.java

  /**
   * Only entities attached through their module setter are children here. The result follows child
   * order and is empty when the module has none.
   */
  override fun getRootEntitiesByModuleEntity(moduleEntity: ModuleEntity): Sequence<EjbSettingsEntity> =
    moduleEntity.children.asSequence().filterIsInstance<EjbSettingsEntity>()
}
