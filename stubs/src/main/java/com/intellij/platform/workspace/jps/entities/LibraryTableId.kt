// Stand-in for the host platform's LibraryTableId: the table a library is in.
package com.intellij.platform.workspace.jps.entities

sealed class LibraryTableId(val level: String) {
  object ProjectLibraryTableId : LibraryTableId("project")
}
