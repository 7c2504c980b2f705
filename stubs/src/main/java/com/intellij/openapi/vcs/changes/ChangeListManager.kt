// Stand-in for the host platform's change lists: the project's lists of local changes, by name.
package com.intellij.openapi.vcs.changes

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class LocalChangeList(val name: String) {
  val id: String = UUID.randomUUID().toString()
}

class ChangeListManager {
  /**
   * Starts with no lists; the host always has a default one.
   */
  private val lists = CopyOnWriteArrayList<LocalChangeList>()

  fun areChangeListsEnabled(): Boolean = true

  val changeLists: List<LocalChangeList> get() = lists

  fun findChangeList(name: String): LocalChangeList? = lists.firstOrNull { it.name == name }

  fun addChangeList(name: String): LocalChangeList = findChangeList(name) ?: LocalChangeList(name).also { lists += it }

  companion object {
    private val KEY = Key.create<ChangeListManager>("ChangeListManager")

    @JvmStatic
    fun getInstance(project: Project): ChangeListManager = synchronized(project) {
      project.getUserData(KEY) ?: ChangeListManager().also { project.putUserData(KEY, it) }
    }
  }
}
