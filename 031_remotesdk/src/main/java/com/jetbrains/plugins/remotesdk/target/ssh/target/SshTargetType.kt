package com.jetbrains.plugins.remotesdk.target.ssh.target

import com.intellij.execution.target.BrowsableTargetEnvironmentType
import com.intellij.execution.target.LanguageRuntimeType
import com.intellij.execution.target.TargetEnvironmentType
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.TextComponentAccessor
import com.intellij.ssh.ui.unified.SshUiData
import com.jetbrains.plugins.remotesdk.RemoteSdkUtil
import com.jetbrains.plugins.remotesdk.target.ssh.target.wizard.createSshTargetWizardSteps
import javax.swing.JTextField

/**
 * The SSH run target type.
 */
class SshTargetType : TargetEnvironmentType<SshTargetEnvironmentConfiguration>(TYPE_ID), BrowsableTargetEnvironmentType {
  override val helpTopic: String = "reference.run.targets.ssh"

  override fun createDefaultConfig() = SshTargetEnvironmentConfiguration()

  override fun createConfigurable(project: Project, config: SshTargetEnvironmentConfiguration, defaultLanguage: LanguageRuntimeType<*>?) =
    SshTargetConfigurable(project, config)

  override fun createStepsForNewWizard(project: Project, configToConfigure: SshTargetEnvironmentConfiguration, runtimeType: LanguageRuntimeType<*>?) =
    createSshTargetWizardSteps(project, configToConfigure)

  /**
   * Credentials are found when the environment is prepared, from the config as it is then, not
   * when the request is made.
   */
  override fun createEnvironmentRequest(project: Project?, config: SshTargetEnvironmentConfiguration) =
    SshRemoteEnvironmentRequest(project, config, config.useRsync) { config.findRemoteCredentials(project) }

  companion object {
    const val TYPE_ID: String = "ssh/sftp"

    /**
     * Lets the user choose a folder on the selected SSH server and puts its path into the text field; nothing
     * happens while no server is selected or when the dialog is cancelled.
     */
    fun handleBrowsing(data: SshUiData?, project: Project, title: String, textField: JTextField,
                       accessor: TextComponentAccessor<JTextField>) {
      // With no server selected there are no credentials, and no dialog is shown.
      val credentials = data?.copyToCredentials() ?: return
      // A deployable is made from the credentials each time so the remote browser can list that
      // server's folders.
      val dialog = RemoteSdkUtil.showBrowseRemoteDialog(title, textField, true, RemoteSdkUtil.createDeployable(credentials))
      if (dialog.isOK) {
        // Only a path the dialog returns is written, and the accessor decides how it goes into the
        // field.
        dialog.path?.let { accessor.setText(textField, it.path) }
      }
    }
  }
}
