package com.intellij.cwm.plugin.session

import com.intellij.cwm.plugin.common.lobby.LobbySessionClient
import com.intellij.cwm.plugin.host.SessionHost
import com.intellij.cwm.plugin.options.CodeWithMeSystemSettings
import com.intellij.cwm.plugin.options.LobbyServerConfiguration
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.ide.CopyPasteManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import kotlinx.coroutines.delay
import java.awt.datatransfer.StringSelection

/** A running session of a project: its id, the link that guests join by, and its connection to the lobby server. */
class HostSession(val sessionId: String, val joinLink: String, val lobbyState: LobbyState)

class LobbyState(private val connection: LobbyConnection?) {
  fun lobbyConnection(): LobbyConnection? = connection
}

class LobbyConnection(private val client: LobbySessionClient) {
  fun sessionClient(): LobbySessionClient = client
}

/** The project's session while there is one. */
@Service(Service.Level.PROJECT)
class ProjectState {
  /**
   * Volatile makes a session set on one thread visible to readers on others. A read followed by an
   * act on it is still not atomic.
   */
  @Volatile
  private var session: HostSession? = null

  fun currentSession(): HostSession? = session

  fun current(): HostSession? = session

  fun sessionId(): String? = session?.sessionId

  fun lobbyState(): LobbyState? = session?.lobbyState

  /**
   * Only this module sets the session; SessionHost sets it on start and clears it on terminate.
   */
  internal fun setSession(newSession: HostSession?) {
    session = newSession
  }

  companion object {
    private var guard = 0

    fun getInstance(project: Project): ProjectState = project.service()

    /** A guard value of the obfuscated build; nothing sets it. */
    fun guardState(): Int = guard
  }
}

/** Runs [request] until it succeeds, at most [attempts] times, [intervalSeconds] apart; the last failure is thrown. */
suspend fun ProjectState.Companion.poll(intervalSeconds: Double, attempts: Int, request: suspend () -> Unit) {
  // The first attempts-1 failures are logged and retried. With attempts of 1 or less, the loop
  // does not run, so request always runs at least once.
  repeat(attempts - 1) {
    try {
      // A success returns from poll at once, skipping the delay.
      return request()
    }
    catch (e: Exception) {
      CwmLogHolder.log.info("lobby request failed, retrying: ${e.message}")
    }
    // For example, 0.5 seconds gives 500 ms; anything below a millisecond is dropped. With 3
    // attempts there are at most 2 waits.
    delay((intervalSeconds * 1000).toLong())
  }
  // The last attempt is not caught, so its failure reaches the caller.
  request()
}

/**
 * Starts a collaborative session of a project (the first open one when none is given) with the lobby server of the settings,
 * when the hosting licence check lets it.
 */
object CodeWithMeActionHandler {
  fun perform(project: Project?) {
    // With no project given, the first open one is used; when none is open, nothing starts.
    val target = project ?: ProjectManager.getInstance().openProjects.firstOrNull() ?: return
    // While the lobby is still Loading, nothing starts.
    val lobby = CodeWithMeSystemSettings.getInstance().currentConfig.value as? LobbyServerConfiguration.Loaded ?: return
    val licence = LicenseChecker.getInstance()
    // verifyLicense runs only when checkLicense passes.
    if (!licence.checkLicense() || !licence.verifyLicense()) return
    // Starting replaces any session the project already hosts.
    SessionHost.getInstance(target).start(lobby.url)
  }
}

/** Puts the session's join link on the clipboard. */
class CopyJoinLinkHandler(private val source: Any?) {
  fun copyJoinLink(project: Project) {
    // With no session, the clipboard is left as it is.
    val session = ProjectState.getInstance(project).currentSession() ?: return
    CopyPasteManager.getInstance().setContents(StringSelection(session.joinLink))
  }
}

/** A session that closes itself when nobody joined it within its timeout. */
interface SessionLifecycle {
  fun timeoutMinutes(): Long
  fun project(): Project

  companion object {
    /** Closes the session while both its lifetimes still live. */
    fun scheduleClose(session: SessionLifecycle, outer: LifetimeDefinition, nested: LifetimeDefinition, close: () -> Unit) {
      // The lifetimes are checked when this is called, so a close after either has ended does
      // nothing.
      if (outer.isAlive && nested.isAlive) close()
    }

    fun closeLifetimes(lifetimes: SequentialLifetimes, session: SessionLifecycle, nested: LifetimeDefinition) {
      // The current sequential lifetime ends before the nested one.
      lifetimes.terminateCurrent()
      nested.terminate()
    }
  }
}

/** Sends the guests their permissions again. */
interface PermissionRefresher {
  fun setPermissions()
}

/** The log category of the host's sessions. */
class CodeWithMeLoggerOwner

/** The product codes whose licence allows hosting (hidden). */
@Service(Service.Level.PROJECT)
class LicenseService {
  companion object {
    fun getProductCodes(): List<String> = listOf(LicenseChecker2.getProductCode())
  }
}

/** The licence checks' constants: LicenseChecker2 holds them. */
typealias LicenseConstants = LicenseChecker2

// Guard tokens of the obfuscated build; nothing sets them.
object FlowGuard {
  private var token: Any? = null

  fun getToken(): Any? = token
}

object ControlFlags {
  private var flags: Any? = null

  fun flag(): Any? = flags
}

object ConfigKeys {
  private var keys: Any? = null

  fun current(): Any? = keys
}
