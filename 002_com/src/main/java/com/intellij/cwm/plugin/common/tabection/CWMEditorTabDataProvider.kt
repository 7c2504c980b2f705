package com.intellij.cwm.plugin.common.tabection

import com.intellij.cwm.plugin.common.toolbar.CodeWithMeUsersGroup
import com.intellij.cwm.plugin.common.users.CWMUserFocusHost
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.fileEditor.impl.tabActions.base.EditorTabBaseAction
import com.intellij.openapi.fileEditor.impl.tabActions.base.EditorTabDataProvider
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.ui.content.Content
import com.jetbrains.codeWithMe.model.RdUserModel

/** The users that work in an editor tab's file. */
internal class CWMEditorTabDataProvider : EditorTabDataProvider<RdUserModel> {
  /**
   * Only connected users are listed, each matched by the file their client last reported.
   */
  override fun getList(project: Project, file: VirtualFile): List<RdUserModel> = CWMUserFocusHost.getInstance(project).usersIn(file)
}

/** The users that work in a tool window's tab. */
class CWMContentTabActionProvider {
  /**
   * Users are matched by tool window id alone, so every tab of one tool window gets the same list.
   */
  fun getUsersFor(project: Project, toolWindowId: String, content: Content): List<RdUserModel> =
    CWMUserFocusHost.getInstance(project).usersIn(toolWindowId)
}

/** The tab's last slot: the number of users beyond those that have a slot of their own, named in its text. */
internal class CWMSeveralUsersAction(private val shown: Int, provider: EditorTabDataProvider<RdUserModel>) :
  EditorTabBaseAction<RdUserModel>(provider) {
  override fun getActionUpdateThread() = ActionUpdateThread.EDT

  override fun actionPerformed(anActionEvent: AnActionEvent) {
  }

  override fun update(e: AnActionEvent) {
    // This uses the same order as the toolbar, so the users dropped are the ones that already have
    // a slot. For example, 5 users with shown = 3 leave 2.
    val more = getList(e).sortedWith(CodeWithMeUsersGroup.userComparator).drop(shown)
    // Hidden when every user has a slot of their own.
    e.presentation.isEnabledAndVisible = more.isNotEmpty()
    e.presentation.text = more.joinToString { CodeWithMeUsersGroup.getName(it, withOs = true) }
    super.update(e)
  }
}
