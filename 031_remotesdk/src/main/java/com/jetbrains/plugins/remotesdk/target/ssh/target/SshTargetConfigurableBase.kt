/*
 * Base settings page for an SSH target: it runs a connection check, shows its status through three
 * labels, and writes the chosen SSH server back into the configuration.
 * onTestConnectionButtonClicked sets the status to CONNECTING and validates the combo selection.
 * It then passes the credentials and the caller's modality state to the subclass's
 * doTestConnection on a pooled thread. Each status label watches a predicate that re-reads
 * connectionStatus only when Listener.connectionCheckEvent is fired through eventDispatcher. Those
 * listener registrations are tied to comboBoxDisposable, which is disposed with the UI.
 */
package com.jetbrains.plugins.remotesdk.target.ssh.target

import com.intellij.execution.target.BrowsableTargetEnvironmentType
import com.intellij.execution.target.TargetEnvironmentConfiguration
import com.intellij.execution.target.getTargetType
import com.intellij.icons.AllIcons
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.options.BoundConfigurable
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.NlsContexts
import com.intellij.remote.RemoteCredentials
import com.intellij.ssh.SshBackendLibrary
import com.intellij.ssh.config.unified.SshCredentialsVerifier
import com.intellij.ssh.ui.unified.SshConfigComboBox
import com.intellij.ui.AnimatedIcon
import com.intellij.ui.JBColor
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.layout.ComponentPredicate
import com.intellij.util.EventDispatcher
import com.intellij.util.concurrency.annotations.RequiresBackgroundThread
import com.intellij.util.ui.UIUtil
import com.jetbrains.plugins.remotesdk.RemoteSdkBundle

import java.awt.Color
import java.util.EventListener

import javax.swing.JLabel

abstract class SshTargetConfigurableBase(val project: Project, protected open val config: SshTargetEnvironmentConfigurationBase)
  : BoundConfigurable(getDisplayName(config, project), config.getTargetType().helpTopic), BrowsableTargetEnvironmentType.ConfigurableCurrentConfigurationProvider {

  /**
   * Parent disposable for the predicates' listener registrations; it is disposed in
   * disposeUIResources.
   */
  protected val comboBoxDisposable = Disposer.newDisposable("${javaClass.simpleName}.comboBoxDisposable")

  protected val eventDispatcher = EventDispatcher.create(Listener::class.java)

  /**
   * Setting this does not refresh the labels by itself; they update only after a
   * connectionCheckEvent is dispatched.
   */
  protected abstract var connectionStatus: ConnectionStatus

  /**
   * The subclass must assign this before the test button or getCurrentConfiguration is used, or
   * access throws.
   */
  protected lateinit var sshConfigCombo: SshConfigComboBox

  companion object {
    /**
     * A themeable named color whose fallback is doubly darkened green in the light theme and
     * Color(98, 150, 85) in the dark theme.
     */
    val SUCCESSFUL_CONNECTION_COLOR = JBColor.namedColor("SshRemoteRun.successfulConnectionInfoLabel", JBColor(Color.GREEN.darker().darker(), Color(98, 150, 85)))

    @NlsContexts.ConfigurableName
    private fun getDisplayName(config: SshTargetEnvironmentConfigurationBase, project: Project): String {
      // Evaluated in the constructor's super call, so the title reflects whatever credentials
      // resolve at creation time, or the undefined-location text if none do.
      return config.findRemoteCredentials(project)?.let { RemoteSdkBundle.message("configurable.name.ssh.to.0.1", it.host, it.port) }
               ?: RemoteSdkBundle.message("configurable.name.ssh.to.undefined.location")
    }
  }

  protected val connectionInProgress: ComponentPredicate = ConnectionStatusPredicate(ConnectionStatus.CONNECTING)

  private val connectionSuccessful: ComponentPredicate = ConnectionStatusPredicate(ConnectionStatus.SUCCESS)

  protected val connectionFailed: ComponentPredicate = ConnectionStatusPredicate(ConnectionStatus.FAILURE)

  protected fun onTestConnectionButtonClicked() {
    // The status is set first so the checking label appears at once; both early exits below reset
    // it to NON_REQUESTED.
    connectionStatus = ConnectionStatus.CONNECTING

    // Captured on the calling thread so the background check can post its result back under the
    // same modality.
    val modalityState = ModalityState.current()
    val credentials = sshConfigCombo.selectedUiDataAndName?.first?.copyToCredentials()
    if (credentials == null) {
      Messages.showWarningDialog(sshConfigCombo, RemoteSdkBundle.message("ssh.target.dialog.message.please.choose.ssh.server"), RemoteSdkBundle.message("ssh.target.dialog.title.rsync.connection.check"))
      connectionStatus = ConnectionStatus.NON_REQUESTED
      return
    }

    // A non-null result carries a message shown to the user, and the check stops before any
    // connection attempt.
    val errorMessageAndField = SshCredentialsVerifier.validateAuthDataProvided(credentials, 500, SshBackendLibrary.get())
    if (errorMessageAndField != null) {
      Messages.showWarningDialog(sshConfigCombo, RemoteSdkBundle.message("ssh.target.dialog.message.please.edit.ssh.server.0", errorMessageAndField.errorMessage()), RemoteSdkBundle.message("ssh.target.dialog.title.rsync.connection.check"))
      connectionStatus = ConnectionStatus.NON_REQUESTED
      return
    }

    // The status stays CONNECTING until doTestConnection changes it.
    ApplicationManager.getApplication().executeOnPooledThread { doTestConnection(credentials, modalityState) }
  }

  @RequiresBackgroundThread
  protected abstract fun doTestConnection(credentials: RemoteCredentials, modalityState: ModalityState)

  protected fun Row.connectionStatusLabels() {
    // Each label is added to this row and is visible only while its predicate holds.
    connectionStatusLabels { text, predicate -> label(text).visibleIf(predicate).component }
  }

  /**
   * Each predicate matches a distinct status, so at most one label shows, and none shows for
   * NON_REQUESTED.
   */
  private fun connectionStatusLabels(label: (text: String, predicate: ComponentPredicate) -> JLabel) {
    label(RemoteSdkBundle.message("ssh.target.label.checking"), connectionInProgress)
      .apply {
        foreground = UIUtil.getLabelDisabledForeground()
        icon = AnimatedIcon.Default()
      }

    label(RemoteSdkBundle.message("ssh.target.label.connected"), connectionSuccessful)
      .apply {
        foreground = SUCCESSFUL_CONNECTION_COLOR
        icon = AllIcons.Actions.Commit
      }

    label(RemoteSdkBundle.message("ssh.target.label.error.occurred"), connectionFailed)
      .apply {
        icon = AllIcons.General.Error
      }
  }

  override fun getCurrentConfiguration(): TargetEnvironmentConfiguration {
    // This mutates and returns the same config instance, storing the current selection, which may
    // be null.
    config.sshUiData = sshConfigCombo.selectedUiDataAndName?.first
    return config
  }

  override fun disposeUIResources() {
    super.disposeUIResources()
    // Runs after super, which removes the status listeners along with the combo's resources.
    Disposer.dispose(comboBoxDisposable)
  }

  private inner class ConnectionStatusPredicate(val status: ConnectionStatus) : ComponentPredicate() {
    override fun invoke() = connectionStatus == status

    override fun addListener(listener: (Boolean) -> Unit) {
      eventDispatcher.addListener(object : Listener {
        // Reports the freshly evaluated predicate value on every dispatched event.
        override fun connectionCheckEvent() = listener(invoke())
      }, comboBoxDisposable)
    }
  }

  enum class ConnectionStatus {
    NON_REQUESTED,
    CONNECTING,
    SUCCESS,
    FAILURE
  }

  interface Listener : EventListener {
    fun connectionCheckEvent()
  }
}
