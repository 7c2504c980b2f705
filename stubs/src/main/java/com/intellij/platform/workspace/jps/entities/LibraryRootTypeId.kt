// Stand-in for the host platform's LibraryRootTypeId: the kind of a library root (classes, sources…).
package com.intellij.platform.workspace.jps.entities

data class LibraryRootTypeId(val name: String) {
  companion object {
    val COMPILED = LibraryRootTypeId("CLASSES")
  }
}
