package com.intellij.cwm.plugin.common.telephony

import com.intellij.ide.BrowserUtil
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.reactive.Property

/** The project's call: the session while there is one, and how many users are in it. */
@Service(Service.Level.PROJECT)
class TelephonyManager(private val project: Project) {
  /**
   * Volatile because background (BGT) action updates read the session while other threads set it.
   */
  @Volatile
  var session: TelephonySession? = null

  val userCount = Property(0)
}

/** One call of the session's users: a conference that runs in a browser page. */
class TelephonySession(val project: Project, val conferenceUrl: String) {
  val conferenceJoined = Property(false)
  val connectionFailed = Property(false)
  val isCallInBrowser = Property(false)
  val joiningCall = Property(false)
  val microphoneEnabled = Property(false)
  val cameraEnabled = Property(false)
  val screenSharingEnabled = Property(false)

  /** Joins the conference (it counts as joined once the page reports it) or leaves it. */
  fun joinConference(join: Boolean) {
    // Joining only opens the page; conferenceJoined is left for the page's report to set.
    if (join) {
      joiningCall.set(true)
      OpenCallWindowAction.openCallWindow(project)
    }
    else {
      // Leaving clears these three flags only; the microphone, camera and screen sharing flags
      // keep their values.
      joiningCall.set(false)
      conferenceJoined.set(false)
      isCallInBrowser.set(false)
    }
  }

  /** The call runs in the system browser, whose own developer tools serve: this shows the call's page. */
  fun openDevTools() = OpenCallWindowAction.openCallWindow(project)

  companion object {
    private var managers: Any? = null

    /** A guard token of the obfuscated build; nothing sets it. */
    fun getManagers(): Any? = managers

    fun userManagers(): Any? = managers
  }
}

/** An event that the conference page sends, with its parameters. */
class JitsiEvent(val name: String, val parameters: Parameters) {
  class Parameters(val message: String?)
}

/** Shows the project's call. */
class OpenCallWindowAction : AnAction(), DumbAware {
  override fun getActionUpdateThread() = ActionUpdateThread.BGT

  override fun update(e: AnActionEvent) {
    // getServiceIfCreated keeps an update from creating the service just to hide the action.
    e.presentation.isEnabledAndVisible = e.project?.getServiceIfCreated(TelephonyManager::class.java)?.session != null
  }

  override fun actionPerformed(e: AnActionEvent) {
    openCallWindow(e.project ?: return)
  }

  companion object {
    fun openCallWindow(project: Project) {
      // With no session, no browser is opened and no flag changes.
      val session = project.service<TelephonyManager>().session ?: return
      BrowserUtil.browse(session.conferenceUrl)
      // This is set on every call, even when the page was already open in the browser.
      session.isCallInBrowser.set(true)
    }
  }
}
