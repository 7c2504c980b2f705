package com.intellij.cwm.plugin.common.users

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.notification.NotificationAction
import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.rd.util.reactive.IProperty
import java.util.concurrent.ConcurrentHashMap

/** The host's user: the one registered under the host's own client id. */
val RdUserModel.isOwner: Boolean get() = userId.clientIdValue == ClientId.localId.value

/**
 * The same check as isOwner: the user whose client id equals this process's local client id.
 */
val RdUserModel.isHost: Boolean get() = isOwner

/**
 * The extension getter of isHost already compiles to isHost(RdUserModel), so this function needs
 * another JVM name.
 */
@JvmName("isHostUser")
fun isHost(user: RdUserModel): Boolean = user.isHost

/** Whether the user is the one that works at this client. */
fun isMe(user: RdUserModel): Boolean = user.userId.clientIdValue == ClientId.current.value

/** The host among the other users (null on the host itself, whose user is "me"). */
fun getHost(userManager: UserManager): RdUserModel? = userManager.users.firstOrNull { it.isHost }

/** A user and whether their client is connected now. */
class ConnectableUser(val user: RdUserModel, val connected: IProperty<Boolean>)

object UserNotifications {
  /**
   * Every balloon here uses this one group id.
   */
  private const val GROUP_ID = "Code With Me"

  /** Shows an information balloon with this display id. */
  fun showGreenNotification(project: Project, displayId: String, text: String) {
    Notification(GROUP_ID, text, NotificationType.INFORMATION).setDisplayId(displayId).notify(project)
  }

  /** [user] asks this client to follow them: it does at once when [force], else after the user accepts in a balloon. */
  fun askForFollowOtherUser(project: Project, user: RdUserModel, force: Boolean, follow: () -> Unit) {
    // follow() returns Unit, so this runs the follow at once and shows no balloon.
    if (force) return follow()
    // The accept action expires the balloon, so accepting runs follow at most once.
    Notification(GROUP_ID, CodeWithMeCommonBundle.message("notification.follow.request.text", user.name), NotificationType.INFORMATION)
      .addAction(NotificationAction.createSimpleExpiring(CodeWithMeCommonBundle.message("notification.follow.request.accept")) { follow() })
      .notify(project)
  }

  /** The user that this client followed, [fromUser], follows [toUser] now, and so does this client. */
  fun showFollowingRetargetNotification(project: Project, fromUser: RdUserModel, toUser: RdUserModel) {
    Notification(GROUP_ID, CodeWithMeCommonBundle.message("notification.following.retarget.text", fromUser.name, toUser.name),
                 NotificationType.INFORMATION).notify(project)
  }
}

/** Where each user works: the file and the tool window that their client reports in focus. */
@Service(Service.Level.PROJECT)
class CWMUserFocusHost(private val project: Project) {
  private class Focus(val file: VirtualFile?, val toolWindowId: String?)

  /**
   * Keyed by client id rather than by the user object; reads and writes may come from different
   * threads.
   */
  private val focus = ConcurrentHashMap<String, Focus>()

  fun focusChanged(user: RdUserModel, file: VirtualFile?, toolWindowId: String?) {
    /**
     * A new report replaces the old one whole; a null file or tool window clears that part.
     */
    focus[user.userId.clientIdValue] = Focus(file, toolWindowId)
  }

  /** The file that the user works in, as the user's client last said. */
  fun fileOf(user: RdUserModel): VirtualFile? = focus[user.userId.clientIdValue]?.file

  /**
   * Null when nobody is followed or the followed user has not reported a focus yet.
   */
  private fun leadFocus() = UserManager.getInstance(project).lead.value?.let { focus[it.userId.clientIdValue] }

  /** Whether the editor shows the file that the followed user works in. */
  fun isLeadEditor(editor: Editor): Boolean = leadFocus()?.file?.let { it == editor.virtualFile } == true

  val leadActiveToolWindowId: String? get() = leadFocus()?.toolWindowId

  /** The other users that work in this file. */
  fun usersIn(file: VirtualFile): List<RdUserModel> =
    UserManager.getInstance(project).connectedUsers.filter { focus[it.userId.clientIdValue]?.file == file }

  /** The other users that work in this tool window. */
  fun usersIn(toolWindowId: String): List<RdUserModel> =
    UserManager.getInstance(project).connectedUsers.filter { focus[it.userId.clientIdValue]?.toolWindowId == toolWindowId }

  companion object {
    fun getInstance(project: Project): CWMUserFocusHost = project.service()
  }
}

/** Marks the following requests that this client sends itself, so that their echo from the model is not taken as a request. */
object UserRequestFollowingCookie {
  /**
   * A depth rather than a flag, so nested using calls stay local until the outermost returns.
   * Being per thread, other threads' changes are not marked.
   */
  private val depth = ThreadLocal.withInitial { 0 }

  /** Whether the current thread sends a request of its own now. */
  val isLocalChange: Boolean get() = depth.get() > 0

  fun using(send: () -> Unit) {
    // The depth is restored in finally even when send throws, so a failure does not leave the
    // thread marked as local.
    depth.set(depth.get() + 1)
    try {
      send()
    }
    finally {
      depth.set(depth.get() - 1)
    }
  }
}
