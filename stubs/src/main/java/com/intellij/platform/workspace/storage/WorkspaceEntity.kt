// Stand-in for the host platform's WorkspaceEntity: an entity of the workspace model. In the stand-in an entity and
// its builder are one mutable object (a builder is an entity): the storage keeps the builder it was given, and modifying
// changes it in place.
package com.intellij.platform.workspace.storage

interface WorkspaceEntity {
  val entitySource: EntitySource

  interface Builder<T : WorkspaceEntity> : WorkspaceEntity {
    override var entitySource: EntitySource
  }
}
