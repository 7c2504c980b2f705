package com.intellij.javaee.web.workspaceModel

import com.intellij.javaee.web.facet.WebRootData
import com.intellij.javaee.workspaceModel.ModuleParent
import com.intellij.platform.workspace.jps.entities.ModuleEntity
import com.intellij.platform.workspace.jps.entities.ModuleId
import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.MutableEntityStorage
import com.intellij.platform.workspace.storage.WorkspaceEntity
import com.intellij.util.descriptors.ConfigFileItem

/** The settings of a module's Web facet in the workspace model: source roots, web resource roots and descriptors. */
interface WebSettingsEntity : WorkspaceEntity {
  /**
   * name and moduleId are fixed at creation; the Builder can change the roots, web roots,
   * descriptors and module.
   */
  val name: String
  val moduleId: ModuleId
  val sourceRoots: List<String>
  val webRoots: List<WebRootData>
  val configFileItems: List<ConfigFileItem>
  val module: ModuleEntity

  interface Builder : WorkspaceEntity.Builder<WebSettingsEntity>, WebSettingsEntity {
    override var sourceRoots: List<String>
    override var webRoots: List<WebRootData>
    override var configFileItems: List<ConfigFileItem>
    override var module: ModuleEntity.Builder
  }

  companion object {
    /**
     * init runs after the fields are set, so it can assign module. Until something assigns it,
     * reading module throws.
     */
    fun create(name: String, moduleId: ModuleId, sourceRoots: List<String>, webRoots: List<WebRootData>,
               configFileItems: List<ConfigFileItem>, entitySource: EntitySource, init: Builder.() -> Unit = {}): Builder =
      Impl(name, moduleId, sourceRoots, webRoots, configFileItems, entitySource).apply(init)
  }

  private class Impl(override val name: String, override val moduleId: ModuleId, override var sourceRoots: List<String>,
                     override var webRoots: List<WebRootData>, override var configFileItems: List<ConfigFileItem>,
                     override var entitySource: EntitySource) : Builder {
    /**
     * Each instance has its own ModuleParent. Assigning a module also adds this entity to that
     * module's children.
     */
    override var module: ModuleEntity.Builder by ModuleParent(name)
  }
}

/**
 * This works only on entities that are Builders. Any other entity throws ClassCastException. The
 * same entity is returned after the change.
 */
fun MutableEntityStorage.modifyWebSettingsEntity(entity: WebSettingsEntity, modification: WebSettingsEntity.Builder.() -> Unit): WebSettingsEntity {
  (entity as WebSettingsEntity.Builder).modification()
  return entity
}
