package com.jetbrains.plugins.remotesdk.target.ssh.target.wizard

import com.intellij.execution.target.TargetPlatform
import com.intellij.ide.wizard.AbstractWizardStepEx
import com.intellij.ide.wizard.CommitStepCancelledException
import com.intellij.openapi.options.DslConfigurableBase
import com.intellij.openapi.project.Project
import com.intellij.ssh.config.unified.SshConfigManager
import com.intellij.ssh.connectionBuilder
import com.jetbrains.plugins.remotesdk.RemoteSdkBundle.message
import com.jetbrains.plugins.remotesdk.target.ssh.target.SshTargetEnvironmentConfigurationBase
import javax.swing.JComponent
import javax.swing.JTextArea

/**
 * The new SSH target wizard: the connection (a new server or an existing SSH configuration), its authentication, then
 * an introspection of the target over it; finishing makes the connection the SSH server of [config].
 */
internal fun createSshTargetWizardSteps(project: Project, config: SshTargetEnvironmentConfigurationBase): List<AbstractWizardStepEx> {
  // One ConnectionData is shared by all three steps, so later steps see what the first one
  // entered.
  val data = ConnectionData()
  // APPLICATION level: the connection step works with application-level SSH configurations, where
  // a new one is also saved.
  val connection = SshTargetConnectionConfigurable(project, data, SshTargetConnectionConfigurable.Level.APPLICATION)
  return listOf(object : SshTargetWizardStep(message("ssh.target.wizard.step.connection"), connection) {
                  override fun _commit(finishChosen: Boolean) {
                    // Input is validated before it is applied to the shared data.
                    connection.validateInput()
                    super._commit(finishChosen)
                  }
                },
                createPasswordKeyPairStep(project, data),
                SshTargetIntrospectionStep(project, data, config))
}

/** A step that shows a settings page over the wizard's connection data and applies it when committed. */
internal open class SshTargetWizardStep(title: String, private val page: DslConfigurableBase) : AbstractWizardStepEx(title) {
  /**
   * The page must build a component here; a null would fail at once.
   */
  override fun getComponent(): JComponent = page.createComponent()!!

  override fun _commit(finishChosen: Boolean) = page.apply()
}

/** Introspects the target over the connection and shows the commands' output; it can't be committed until that succeeds. */
internal class SshTargetIntrospectionStep(private val project: Project,
                                          private val data: ConnectionData,
                                          private val config: SshTargetEnvironmentConfigurationBase)
  : AbstractWizardStepEx(message("ssh.target.wizard.step.introspection")), SshTargetIntrospectable.TextProvider {
  private val output = JTextArea().apply { isEditable = false }
  private var platform: TargetPlatform? = null

  override fun getComponent(): JComponent = output

  /**
   * Runs each time the step is entered: earlier output is cleared and the target is introspected
   * again.
   */
  override fun _init() {
    output.text = ""
    platform = try {
      SshTargetIntrospectable(data.getResultingCredentials().connectionBuilder(project), this).targetPlatform.get()
    }
    catch (e: Exception) {
      // Shows the cause's message when there is one, otherwise the exception itself.
      printlnError(e.cause?.message ?: e.toString())
      null
    }
  }

  override fun _commit(finishChosen: Boolean) {
    // A failed introspection leaves platform null and keeps the wizard on this step.
    if (platform == null) throw CommitStepCancelledException()
    val sshUiData = data.getResultingSshUiData()
    // Only a new connection is saved, at application level; an existing configuration is used as
    // it is.
    if (!data.useExistingConfig) SshConfigManager.getInstance(null).addConfig(sshUiData)
    // The target refers to the SSH configuration rather than holding its own credentials.
    config.setSshConfig(sshUiData.config)
  }

  override fun printlnText(text: String) = output.append(text + "\n")

  override fun printlnSystemText(text: String) = output.append(text + "\n")

  override fun printlnError(text: String) = output.append(text + "\n")
}
