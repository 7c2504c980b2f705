package com.intellij.javaee.workspaceModel

import com.intellij.platform.workspace.jps.entities.ModuleEntity
import com.intellij.platform.workspace.storage.WorkspaceEntity
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The module that a facet's settings entity belongs to: setting it moves the entity into that module's children.
 */
internal class ModuleParent(private val entityName: String) : ReadWriteProperty<WorkspaceEntity, ModuleEntity.Builder> {
  /**
   * Null until the first assignment; reading before then throws.
   */
  private var parent: ModuleEntity.Builder? = null

  override fun getValue(thisRef: WorkspaceEntity, property: KProperty<*>): ModuleEntity.Builder =
    parent ?: throw IllegalStateException("$entityName is in no module")

  override fun setValue(thisRef: WorkspaceEntity, property: KProperty<*>, value: ModuleEntity.Builder) {
    // The entity leaves its old module first, so it sits in only one module's children. Assigning
    // the same module again moves it to the end.
    parent?.children?.remove(thisRef)
    value.children += thisRef
    parent = value
  }
}
