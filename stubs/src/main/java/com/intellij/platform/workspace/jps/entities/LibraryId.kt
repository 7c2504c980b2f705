// Stand-in for the host platform's LibraryId: a library's id, its name and table.
package com.intellij.platform.workspace.jps.entities

import com.intellij.platform.workspace.storage.SymbolicEntityId

data class LibraryId(val name: String, val tableId: LibraryTableId) : SymbolicEntityId<LibraryEntity>
