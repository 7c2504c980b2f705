// Stand-in for the host platform's ModuleEntity: a module in the workspace model, with its source roots and the
// entities that hang on it (facets and their settings: the stand-in's form of the host's child references).
package com.intellij.platform.workspace.jps.entities

import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.MutableEntityStorage
import com.intellij.platform.workspace.storage.WorkspaceEntity
import com.intellij.platform.workspace.storage.WorkspaceEntityWithSymbolicId

interface ModuleEntity : WorkspaceEntityWithSymbolicId {
  val name: String
  val sourceRoots: List<SourceRootEntity>
  val children: List<WorkspaceEntity>

  override val symbolicId: ModuleId
    get() = ModuleId(name)

  interface Builder : WorkspaceEntity.Builder<ModuleEntity>, ModuleEntity {
    override var name: String
    override val sourceRoots: MutableList<SourceRootEntity>
    override val children: MutableList<WorkspaceEntity>
  }

  companion object {
    fun create(name: String, entitySource: EntitySource, init: Builder.() -> Unit = {}): Builder =
      Impl(name, entitySource).apply(init)
  }

  private class Impl(override var name: String, override var entitySource: EntitySource) : ModuleEntity, Builder {
    override val sourceRoots = mutableListOf<SourceRootEntity>()
    override val children = mutableListOf<WorkspaceEntity>()
  }
}

fun MutableEntityStorage.modifyModuleEntity(entity: ModuleEntity, modification: ModuleEntity.Builder.() -> Unit): ModuleEntity {
  (entity as ModuleEntity.Builder).modification()
  return entity
}
