// Stand-in for the host platform's LibraryEntity: a library in the workspace model, with its roots.
package com.intellij.platform.workspace.jps.entities

import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.WorkspaceEntity
import com.intellij.platform.workspace.storage.WorkspaceEntityWithSymbolicId

interface LibraryEntity : WorkspaceEntityWithSymbolicId {
  val name: String
  val tableId: LibraryTableId
  val roots: List<LibraryRoot>

  override val symbolicId: LibraryId
    get() = LibraryId(name, tableId)

  interface Builder : WorkspaceEntity.Builder<LibraryEntity>, LibraryEntity

  companion object {
    fun create(name: String, tableId: LibraryTableId, roots: List<LibraryRoot>, entitySource: EntitySource): Builder =
      Impl(name, tableId, roots, entitySource)
  }

  private class Impl(override val name: String, override val tableId: LibraryTableId, override val roots: List<LibraryRoot>,
                     override var entitySource: EntitySource) : LibraryEntity, Builder
}
