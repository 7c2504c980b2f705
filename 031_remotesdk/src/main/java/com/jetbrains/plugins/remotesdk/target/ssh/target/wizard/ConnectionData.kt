/*
 * Holds SSH connection fields and turns them into credentials, either from a chosen existing
 * config or from the typed host, port, user and secrets. It can also probe on a background thread
 * whether the OpenSSH agent lets the user log in, posting the result back through invokeLater into
 * openSshAgentConnectionState. Changes to that state or to authType notify listeners, which
 * AuthPredicate uses to drive UI components.
 */
package com.jetbrains.plugins.remotesdk.target.ssh.target.wizard

import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsSafe
import com.intellij.remote.AuthType
import com.intellij.remote.RemoteCredentials
import com.intellij.remote.RemoteCredentialsHolder
import com.intellij.ssh.connectionBuilder
import com.intellij.ssh.config.unified.SshConfig
import com.intellij.ssh.ui.unified.SshUiData
import com.intellij.ui.layout.ComponentPredicate
import com.intellij.util.EventDispatcher
import org.jetbrains.annotations.ApiStatus
import java.util.EventListener

@ApiStatus.Internal
class ConnectionData(
  var useExistingConfig: Boolean = false,
  var existingConfig: SshConfig? = null,
  var host: String = "",
  var port: Int = 22,
  var username: String = "",
  var password: String = "",
  var savePassword: Boolean = true,
  var privateKey: String = "",
  var passphrase: String = "",
  var savePassphrase: Boolean = true,
  openSshAgentConnectionStateParam: OpenSshAgentConnectionState = OpenSshAgentConnectionState.NOT_STARTED,
) : Disposable {
  /**
   * The constructor value is stored without going through the setter, so no event fires at
   * creation; later assignments notify every listener.
   */
  var openSshAgentConnectionState: OpenSshAgentConnectionState = openSshAgentConnectionStateParam
    set(value) {
      field = value
      eventDispatcher.multicaster.sshAgentConnectionStateChanged()
    }

  /**
   * Fires the same agent-state event, so predicates are re-evaluated when the auth type changes
   * too.
   */
  var authType: AuthType = AuthType.OPEN_SSH
    set(value) {
      field = value
      eventDispatcher.multicaster.sshAgentConnectionStateChanged()
    }

  private val eventDispatcher = EventDispatcher.create(Listener::class.java)
  /**
   * Identifies the check whose result is still wanted; finalizeConnectionState ignores results
   * posted by any other thread.
   */
  private var connectionThread: Thread? = null

  /**
   * True only while the last agent check has failed; listeners hear of each state or auth type
   * change.
   */
  internal val failedAgentConnection: ComponentPredicate get() = AuthPredicate { true }

  fun addSshAgentConnectionListener(listener: Listener) {
    eventDispatcher.addListener(listener, this)
  }

  fun checkAgentConnection(project: Project,
                           modalityState: ModalityState) {
    val thread = Thread {
      val credentials = RemoteCredentialsHolder().apply {
        this.host = this@ConnectionData.host
        this.port = this@ConnectionData.port
        this.userName = username
        // Forced to OPEN_SSH whatever authType is chosen, and no password or key is copied in, so
        // only agent-based login is probed.
        this.authType = AuthType.OPEN_SSH
      }
      try {
        if (credentials.connectionBuilder(project, null, false).checkCanAuthenticate()) {
          finalizeConnectionState(
            modalityState = modalityState,
            state = OpenSshAgentConnectionState.SUCCESS
          )
        }
        else {
          finalizeConnectionState(
            modalityState = modalityState,
            state = OpenSshAgentConnectionState.FAILED
          )
        }
      }
      catch (e: Exception) {
        // Any exception counts as a failed check instead of escaping the thread.
        LOG.info("Got error in checkConnection", e)
        finalizeConnectionState(
          modalityState = modalityState,
          state = OpenSshAgentConnectionState.FAILED
        )
      }
    }
    thread.name = "ConnectionData.checkConnection thread"
    thread.start()
    connectionThread = thread
    openSshAgentConnectionState = OpenSshAgentConnectionState.CONNECTING
  }

  fun stopCheckingConnection() {
    val thread = connectionThread
    if (thread != null) {
      connectionThread = null
      // Cleared before interrupting, so a result the thread still posts no longer matches and is
      // dropped.
      openSshAgentConnectionState = OpenSshAgentConnectionState.NOT_STARTED
      try {
        thread.interrupt()
      }
      catch (ex: Exception) {
        // do nothing
      }
    }
  }

  private fun finalizeConnectionState(modalityState: ModalityState, state: OpenSshAgentConnectionState) {
    val currentThread = Thread.currentThread()
    ApplicationManager.getApplication().invokeLater(
      {
        // E.g. if the check was stopped, or a newer check replaced connectionThread, this result
        // is discarded.
        if (connectionThread == currentThread) {
          openSshAgentConnectionState = state
          if (state == OpenSshAgentConnectionState.FAILED &&
              authType == AuthType.OPEN_SSH) {
            // A failed agent check with OPEN_SSH selected falls back to PASSWORD, which fires a
            // second listener event.
            authType = AuthType.PASSWORD
          }
          connectionThread = null
        }
      },
      modalityState)
  }

  /**
   * Nothing to release here; disposing it still removes the listeners registered with it as
   * parent.
   */
  override fun dispose() = Unit

  fun getResultingCredentials(): RemoteCredentials {
    if (useExistingConfig) {
      // Requires existingConfig to be set whenever useExistingConfig is true; otherwise this
      // throws.
      return SshUiData(existingConfig!!)
    }
    return RemoteCredentialsHolder().apply {
      host = this@ConnectionData.host
      port = this@ConnectionData.port
      userName = this@ConnectionData.username
      authType = this@ConnectionData.authType
      password = this@ConnectionData.password
      privateKeyFile = this@ConnectionData.privateKey
      passphrase = this@ConnectionData.passphrase
    }
  }

  /**
   * Built from the resulting credentials, e.g. user root, host srv and port 22 give root@srv:22.
   */
  val resultingCredentialsLine: @NlsSafe String
    get() {
      val credentials = getResultingCredentials()
      return "${credentials.userName}@${credentials.host}:${credentials.port}"
    }

  fun getResultingSshUiData(): SshUiData {
    if (useExistingConfig) {
      return SshUiData(existingConfig!!)
    }
    // Unlike getResultingCredentials, this also carries the save-password and save-passphrase
    // flags in the auth data.
    val sshConfig = SshConfig(true).apply {
      host = this@ConnectionData.host
      port = this@ConnectionData.port
      username = this@ConnectionData.username
      authType = this@ConnectionData.authType
      keyPath = privateKey
    }
    val authData = SshConfig.AuthData().apply {
      password = this@ConnectionData.password
      passphrase = this@ConnectionData.passphrase
      savePassword = this@ConnectionData.savePassword
      savePassphrase = this@ConnectionData.savePassphrase
    }
    return SshUiData(sshConfig, authData)
  }

  interface Listener : EventListener {
    fun sshAgentConnectionStateChanged()
  }

  enum class OpenSshAgentConnectionState {
    NOT_STARTED, CONNECTING, FAILED, SUCCESS
  }

  private inner class AuthPredicate(private val isRadioSelected: () -> Boolean) : ComponentPredicate() {
    override fun invoke(): Boolean {
      return openSshAgentConnectionState == OpenSshAgentConnectionState.FAILED && isRadioSelected()
    }

    override fun addListener(listener: (Boolean) -> Unit) {
      eventDispatcher.addListener(object : Listener {
        // Recomputes the predicate on each event and passes the new value to the UI callback.
        override fun sshAgentConnectionStateChanged() = listener(this@AuthPredicate.invoke())
      }, this@ConnectionData)
    }
  }

  companion object {
    private val LOG = logger<ConnectionData>()
  }
}
