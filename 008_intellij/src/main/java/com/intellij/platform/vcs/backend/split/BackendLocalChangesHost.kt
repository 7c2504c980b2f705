package com.intellij.platform.vcs.backend.split

import com.intellij.openapi.project.Project
import com.intellij.openapi.vcs.changes.ChangeListManager
import com.jetbrains.rd.util.reactive.ViewableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The project's change lists as the guests see them: their names, kept in step once bound. */
class BackendLocalChangesHost(private val project: Project, scope: CoroutineScope) {
  val changeListNames = ViewableList<String>()

  init {
    // Runs for as long as scope does; cancelling scope stops it.
    scope.launch { BackendLocalChangesHostClosure(this@BackendLocalChangesHost)(this) }
  }

  fun bindWithModel() {
    // Only names not yet present are added, so binding again adds no duplicates. Names gone from
    // the manager stay.
    ChangeListManager.getInstance(project).changeLists.map { it.name }.filter { it !in changeListNames }.forEach { changeListNames.add(it) }
  }
}
