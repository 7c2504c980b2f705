// Stand-in for the host platform's SymbolicEntityId: the id of an entity (ModuleId, LibraryId).
package com.intellij.platform.workspace.storage

interface SymbolicEntityId<out E : WorkspaceEntityWithSymbolicId>
