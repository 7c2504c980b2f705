package com.intellij.cwm.frontend.notifications

import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages

/** What a guest is told when its session ends or its following changes; a dialog calls [onClose] once it is closed. */
object GuestNotifications {
  private const val GROUP_ID = "Code With Me"

  private fun title() = CodeWithMeCommonBundle.message("guest.dialog.title")

  /**
   * The message dialog is modal, so onClose runs only once the user has closed it.
   */
  private fun showInfo(message: String, onClose: (() -> Unit)?) {
    Messages.showInfoMessage(message, title())
    onClose?.invoke()
  }

  private fun showError(message: String, onClose: (() -> Unit)?) {
    Messages.showErrorDialog(message, title())
    onClose?.invoke()
  }

  fun showGuestLimitReachedDialog(onClose: (() -> Unit)? = null) =
    showError(CodeWithMeCommonBundle.message("guest.guest.limit.reached"), onClose)

  fun showNoRetriesLeftDialog(onClose: (() -> Unit)? = null) =
    showError(CodeWithMeCommonBundle.message("guest.no.retries.left"), onClose)

  fun showSessionNotFoundDialog(sessionId: String, onClose: (() -> Unit)? = null) =
    showError(CodeWithMeCommonBundle.message("guest.session.not.found", sessionId), onClose)

  /**
   * Only a null message falls back to the bundle's text; an empty string is shown as it is.
   */
  fun showCwmConnectionDeclinedDialog(message: String?, onClose: (() -> Unit)? = null) =
    showError(message ?: CodeWithMeCommonBundle.message("guest.connection.declined"), onClose)

  fun showFreeSessionEndedDialog(onClose: (() -> Unit)? = null) =
    showInfo(CodeWithMeCommonBundle.message("guest.free.session.ended"), onClose)

  fun showKickedByHostDialog(onClose: (() -> Unit)? = null) =
    showInfo(CodeWithMeCommonBundle.message("guest.kicked.by.host"), onClose)

  /**
   * As for a declined connection, only a null message takes the default text.
   */
  fun showSessionEndedByHostDialog(message: String?, onClose: (() -> Unit)? = null) =
    showInfo(message ?: CodeWithMeCommonBundle.message("guest.session.ended.by.host"), onClose)

  fun showCwmHostExitingDialog(message: String?, onClose: (() -> Unit)? = null) =
    showInfo(message ?: CodeWithMeCommonBundle.message("guest.host.exiting"), onClose)

  fun showCwmErrorDialog(message: String, onClose: (() -> Unit)? = null) = showError(message, onClose)

  /** The followed user asked this guest to stop following them. */
  fun showFollowingStoppedNotification(project: Project) {
    // This is a balloon in the given project, not a dialog, so it blocks nothing and takes no
    // onClose.
    Notification(GROUP_ID, CodeWithMeCommonBundle.message("guest.following.stopped"), NotificationType.INFORMATION).notify(project)
  }
}
