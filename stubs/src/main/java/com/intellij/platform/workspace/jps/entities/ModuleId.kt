// Stand-in for the host platform's ModuleId: a module's id, its name.
package com.intellij.platform.workspace.jps.entities

import com.intellij.platform.workspace.storage.SymbolicEntityId

data class ModuleId(val name: String) : SymbolicEntityId<ModuleEntity>
