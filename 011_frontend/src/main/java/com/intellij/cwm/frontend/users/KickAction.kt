package com.intellij.cwm.frontend.users

import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RemoteControlSession

/** Asks the unattended host, through the controlling client's [session], to remove [user] from the session. */
internal fun createKickAction(session: RemoteControlSession, user: RdUserModel): AnAction =
  object : AnAction(CodeWithMeCommonBundle.message("action.kick.text", user.name)) {
    // The action's text takes the user's name once, when the action is made.
    override fun actionPerformed(e: AnActionEvent) {
      // This only fires the user's id and returns; nothing here waits for the user to leave.
      session.kickUser.fire(user.userId)
    }
  }
