// Stand-in for the host platform's WorkspaceEntityWithSymbolicId: an entity found by its id (a module by name).
package com.intellij.platform.workspace.storage

interface WorkspaceEntityWithSymbolicId : WorkspaceEntity {
  val symbolicId: SymbolicEntityId<WorkspaceEntityWithSymbolicId>
}
