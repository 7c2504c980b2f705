package com.intellij.cwm.plugin.common.toolbar

import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.cwm.plugin.common.users.isHost
import com.intellij.cwm.plugin.common.users.isMe
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.project.DumbAware
import com.intellij.ui.ExperimentalUI
import com.jetbrains.codeWithMe.model.RdUserModel

/** The toolbar group of the other users: one popup of user actions for each connected user. */
class CodeWithMeUsersGroup : ActionGroup(), DumbAware {
  override fun getActionUpdateThread() = ActionUpdateThread.BGT

  override fun getChildren(e: AnActionEvent?): Array<AnAction> {
    // With no project there are no users, and the group is empty rather than null.
    val userManager = e?.project?.let { UserManager.getInstance(it) } ?: return AnAction.EMPTY_ARRAY
    // One popup per connected user, named by the user, with the host first and then by name.
    return userManager.connectedUsers.sortedWith(userComparator)
      .map { createActionGroup(userManager, it).apply { templatePresentation.text = getName(it) } }
      .toTypedArray()
  }

  companion object {
    /** The host first, then by name. */
    val userComparator: Comparator<RdUserModel> = compareBy<RdUserModel> { !it.isHost }.thenBy { it.name }

    fun getName(user: RdUserModel, withOs: Boolean = false): String = user.name

    /** The words after a user's name: [text] for this client's own user, none for the others. */
    fun getAdditionText(user: RdUserModel, text: String): String = if (isMe(user)) text else ""

    fun getNameWithInfo(user: RdUserModel, addition: String, html: Boolean): String {
      // An empty addition gives the bare name with no trailing space; "Ann" and "(you)" give "Ann
      // (you)".
      val name = if (addition.isEmpty()) user.name else "${user.name} $addition"
      // The <html> wrapper makes Swing render the text as HTML.
      return if (html) "<html>$name</html>" else name
    }
  }
}

/** The popup of actions on one user. */
fun createActionGroup(userManager: UserManager, user: RdUserModel): DefaultActionGroup =
  DefaultActionGroup(userManager.createUserActions(user)).apply { isPopup = true }

/**
 * Always available.
 */
fun createJumpToAction(userManager: UserManager, user: RdUserModel): AnAction =
  UserAction(CodeWithMeCommonBundle.message("action.jump.to.text", user.name), { true }) { userManager.jumpTo(user) }

fun createFollowAction(userManager: UserManager, user: RdUserModel): AnAction =
  UserAction(CodeWithMeCommonBundle.message("action.follow.text", user.name), { userManager.lead.value != user }) {
    userManager.jumpTo(user)
    userManager.startFollowing(user)
  }

fun createStopFollowingAction(userManager: UserManager, user: RdUserModel): AnAction =
  UserAction(CodeWithMeCommonBundle.message("action.stop.following.text", user.name), { userManager.lead.value == user }) {
    userManager.stopFollowingOrSync()
  }

/** Both follow each other: this client follows the user and asks the user to follow back. */
fun createFullSyncAction(userManager: UserManager, user: RdUserModel): AnAction =
  UserAction(CodeWithMeCommonBundle.message("action.full.sync.text", user.name), { !userManager.isFullSyncWith(user) }) {
    // This client starts following first, then sends its request to the user.
    userManager.startFollowing(user)
    userManager.requestFollowing(user, false)
  }

private class UserAction(text: String, private val available: () -> Boolean, private val perform: () -> Unit) : AnAction(text), DumbAware {
  override fun getActionUpdateThread() = ActionUpdateThread.BGT

  override fun update(e: AnActionEvent) {
    // Evaluated on a background thread at every update, so the predicate must not need the EDT.
    e.presentation.isEnabledAndVisible = available()
  }

  override fun actionPerformed(e: AnActionEvent) = perform()
}

/** The user manager of an event's project, and whom the one-click follow and jump actions take. */
object DefaultUserManager {
  fun getUserManager(e: AnActionEvent): UserManager? = e.project?.let { UserManager.getInstance(it) }

  /** The user followed last when still here, else the host, else the first user. */
  fun getDefaultFollowee(users: List<RdUserModel>, userManager: UserManager): RdUserModel {
    val recent = userManager.recentLead.value
    // first() throws NoSuchElementException on an empty list, so callers must pass at least one
    // user.
    return users.firstOrNull { it == recent } ?: users.firstOrNull { it.isHost } ?: users.first()
  }
}

object CWMPopupHandler {
  /** The new UI starts a session from a popup of its own. */
  val showNewStartSessionPopup: Boolean get() = ExperimentalUI.isNewUI()
}

/** The notification shown when a toolbar with the session's controls is hidden. */
object ClosedToolbarNotification {
  enum class ToolbarType { MAIN_TOOLBAR, NAVIGATION_BAR, NEW_MAIN_TOOLBAR, NEW_UI_MAIN_TOOLBAR }
}
