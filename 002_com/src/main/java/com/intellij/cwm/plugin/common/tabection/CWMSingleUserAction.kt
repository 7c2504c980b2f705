/*
 * Fills one slot of the user icons on an editor tab. It reads the user list from the provider, and
 * when that list has an entry at index it shows that user's circle icon and their name with OS;
 * otherwise it hides itself. Updates run on the EDT.
 */
package com.intellij.cwm.plugin.common.tabection

import com.intellij.cwm.plugin.common.control.icons.CircleFactories
import com.intellij.cwm.plugin.common.toolbar.CodeWithMeUsersGroup
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.fileEditor.impl.tabActions.base.EditorTabBaseAction
import com.intellij.openapi.fileEditor.impl.tabActions.base.EditorTabDataProvider
import com.jetbrains.codeWithMe.model.RdUserModel

/**
 * The purpose of this action is to display a user's icon and name on editor tabs.
 */
class CWMSingleUserAction(val index: Int, provider: EditorTabDataProvider<RdUserModel>) :
  EditorTabBaseAction<RdUserModel>(provider) {

  override fun getActionUpdateThread() = ActionUpdateThread.EDT

  override fun actionPerformed(anActionEvent: AnActionEvent) {
  }

  override fun update(e: AnActionEvent) {
    val users = getList(e)
    // The size check also covers the empty list. With two users, actions at indexes 0 and 1 are
    // shown and an action at index 2 is hidden.
    e.presentation.isEnabledAndVisible = if (users.isEmpty() || index >= users.size) {
      false
    }
    else {
      users.sortedWith(CodeWithMeUsersGroup.userComparator)
      val user = users[index]
      e.presentation.icon = CircleFactories.createUsersTabIcon(user)
      e.presentation.text = CodeWithMeUsersGroup.getName(user, withOs = true)
      true
    }

    super.update(e)
  }
}
