// Stand-in for the host platform's editor tab actions: icon slots on an editor tab, each filled from the items that a
// data provider gives for the tab's file.
package com.intellij.openapi.fileEditor.impl.tabActions.base

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

/** The items of a tab's file. */
interface EditorTabDataProvider<T> {
  fun getList(project: Project, file: VirtualFile): List<T>
}

/** One slot of a tab: its items are those of the event's project and file. */
abstract class EditorTabBaseAction<T>(private val provider: EditorTabDataProvider<T>) : AnAction() {
  protected fun getList(e: AnActionEvent): List<T> {
    val project = e.project ?: return emptyList()
    val file = e.getData(CommonDataKeys.VIRTUAL_FILE) ?: return emptyList()
    return provider.getList(project, file)
  }

  override fun update(e: AnActionEvent) {
  }
}

interface EditorTabActionFactory<T> {
  fun createTabAction(configuredMaxActionsNumber: Int): EditorTabBaseAction<T>
  fun createTabMoreAction(configuredMaxActionsNumber: Int): EditorTabBaseAction<T>
}

/** The slots of a tab: one action for each of the first [maxActions] items, then one for the rest. */
open class EditorTabAction<T>(private val maxActions: Int, private val factory: EditorTabActionFactory<T>) : ActionGroup() {
  override fun getChildren(e: AnActionEvent?): Array<AnAction> =
    (List(maxActions) { factory.createTabAction(it) } + factory.createTabMoreAction(maxActions)).toTypedArray()
}
