package com.intellij.javaee.workspaceModel

import com.intellij.platform.workspace.jps.entities.ModuleEntity
import com.intellij.platform.workspace.jps.entities.ModuleId
import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.MutableEntityStorage
import com.intellij.platform.workspace.storage.WorkspaceEntity
import com.intellij.util.descriptors.ConfigFileItem

/** The settings of a module's Java EE application facet in the workspace model: its descriptors. */
interface JavaeeApplicationSettingsEntity : WorkspaceEntity {
  /**
   * name and moduleId are fixed at creation; the Builder can change only the descriptors and the
   * module.
   */
  val name: String
  val moduleId: ModuleId
  val configFileItems: List<ConfigFileItem>
  val module: ModuleEntity

  interface Builder : WorkspaceEntity.Builder<JavaeeApplicationSettingsEntity>, JavaeeApplicationSettingsEntity {
    override var configFileItems: List<ConfigFileItem>
    override var module: ModuleEntity.Builder
  }

  companion object {
    /**
     * init runs after the fields are set, so it can assign module. Until something assigns it,
     * reading module throws.
     */
    fun create(name: String, moduleId: ModuleId, configFileItems: List<ConfigFileItem>, entitySource: EntitySource,
               init: Builder.() -> Unit = {}): Builder = Impl(name, moduleId, configFileItems, entitySource).apply(init)
  }

  private class Impl(override val name: String, override val moduleId: ModuleId, override var configFileItems: List<ConfigFileItem>,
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
fun MutableEntityStorage.modifyJavaeeApplicationSettingsEntity(entity: JavaeeApplicationSettingsEntity,
                                                               modification: JavaeeApplicationSettingsEntity.Builder.() -> Unit)
  : JavaeeApplicationSettingsEntity {
  (entity as JavaeeApplicationSettingsEntity.Builder).modification()
  return entity
}
