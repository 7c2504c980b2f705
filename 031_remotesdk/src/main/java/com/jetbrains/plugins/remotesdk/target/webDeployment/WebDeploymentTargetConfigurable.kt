/*
 * Builds the settings panel for a web-deployment target: a disabled SSH server combo box that
 * shows the SSH config the target configuration resolves, and a row for testing the connection.
 * The combo is bound to the configuration through findSshConfig and setSshConfig, so applying the
 * panel writes the selected config back. A connection test calls RemoteSdkUtil.testConnection,
 * then moves onto the application's event queue under the caller's modality state to set
 * connectionStatus, whose setter notifies the dispatcher's listeners.
 */
package com.jetbrains.plugins.remotesdk.target.webDeployment

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogPanel
import com.intellij.remote.RemoteCredentials
import com.intellij.ssh.ui.unified.SshConfigComboBox
import com.intellij.ssh.ui.unified.SshConfigVisibility
import com.intellij.ui.dsl.builder.MutableProperty
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.layout.not
import com.jetbrains.plugins.remotesdk.RemoteSdkBundle
import com.jetbrains.plugins.remotesdk.RemoteSdkUtil
import com.jetbrains.plugins.remotesdk.target.ssh.target.SshTargetConfigurableBase
import java.awt.Dimension
import java.util.concurrent.TimeUnit

class WebDeploymentTargetConfigurable(project: Project, config: WebDeploymentTargetEnvironmentConfiguration)
  : SshTargetConfigurableBase(project, config) {

  /**
   * Narrows the base class's config to this subtype, so findSshConfig and setSshConfig resolve to
   * the web-deployment versions.
   */
  override val config: WebDeploymentTargetEnvironmentConfiguration = config

  override var connectionStatus = ConnectionStatus.NON_REQUESTED
    set(value) {
      field = value
      // Every assignment fires connectionCheckEvent to all registered listeners, even one that
      // repeats the current value.
      eventDispatcher.multicaster.connectionCheckEvent()
    }

  override fun createPanel(): DialogPanel = panel {
    sshConfigCombo = SshConfigComboBox(project, comboBoxDisposable, SshConfigVisibility.App)

    row(RemoteSdkBundle.message("label.ssh.server")) {
      sshConfigCombo.reload()
      sshConfigCombo.preferredSize = Dimension(200, sshConfigCombo.preferredSize.height)
      // The combo is reloaded before this call, so the resolved config can be found among its
      // entries when it is preselected.
      sshConfigCombo.select(config.findSshConfig(project))
      cell(sshConfigCombo)
        .applyToComponent { setTextFieldPreferredWidth(36) }
        .enabled(false)
        .bind(
          SshConfigComboBox::getSelectedSshConfig,
          SshConfigComboBox::select,
          MutableProperty(
            getter = { config.findSshConfig(project) },
            setter = { config.setSshConfig(it) }
          )
        )
    }

    row("") {
      button(RemoteSdkBundle.message("ssh.target.button.test.connection")) {
        onTestConnectionButtonClicked()
      }.enabledIf(!connectionInProgress)
      connectionStatusLabels()
    }
  }

  override fun doTestConnection(credentials: RemoteCredentials, modalityState: ModalityState) {
    // Returns only after the test finishes or RemoteSdkUtil.TEST_CONNECTION_TIMEOUT seconds pass.
    val success = RemoteSdkUtil.testConnection(project, credentials, RemoteSdkUtil.TEST_CONNECTION_TIMEOUT, TimeUnit.SECONDS)
    reportTestResult(success, modalityState)
  }
  private fun reportTestResult(success: Boolean, modalityState: ModalityState) {
    // The status is set later on the event dispatch thread under the given modality state, so the
    // setter's listener event fires there and not on the calling thread.
    ApplicationManager.getApplication().invokeLater(Runnable {
      if (success) {
        connectionStatus = ConnectionStatus.SUCCESS
      } else {
        connectionStatus = ConnectionStatus.FAILURE
      }
    }, modalityState)
  }
}
