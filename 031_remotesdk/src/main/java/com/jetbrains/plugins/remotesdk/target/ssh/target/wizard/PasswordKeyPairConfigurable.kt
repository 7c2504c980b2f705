/*
 * Builds the authentication step of the SSH target wizard. On first entry the step starts an
 * OpenSSH agent check and holds the UI thread in a secondary event loop. The loop ends when the
 * check reports success or failure, or after 30 seconds. The password or key-pair form is shown
 * and committed only when the agent state is FAILED. The form is a Kotlin UI DSL panel whose radio
 * group and fields are bound to the same ConnectionData the step reads.
 */
package com.jetbrains.plugins.remotesdk.target.ssh.target.wizard

import com.intellij.execution.target.TargetEnvironmentWizard
import com.intellij.ide.wizard.AbstractWizardStepEx
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.fileChooser.FileChooserDescriptor
import com.intellij.openapi.options.DslConfigurableBase
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogPanel
import com.intellij.remote.AuthType
import com.intellij.ui.components.JBPasswordField
import com.intellij.ui.components.JBRadioButton
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.Cell
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.ui.dsl.builder.RowLayout
import com.intellij.ui.dsl.builder.bindSelected
import com.intellij.ui.dsl.builder.bindText
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.builder.selected
import com.intellij.ui.dsl.builder.toMutableProperty
import com.intellij.util.ui.JBUI
import com.jetbrains.plugins.remotesdk.RemoteSdkBundle.message
import java.awt.KeyboardFocusManager
import java.awt.Toolkit
import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.Timer

/**
 * Settings form for password or key-pair login; binds each input to a ConnectionData property, so
 * reset and apply copy values between them.
 */
private class PasswordKeyPairConfigurable(
  val project: Project,
  private val connectionData: ConnectionData
) : DslConfigurableBase() {
  override fun createPanel(): DialogPanel {
    val panel = panel {
      buttonsGroup {
        row {
          // selected(true) gives a starting choice; the reset() call at the end then selects the
          // button whose value equals connectionData.authType.
          val rbPassword = radioButton(message("radio.password"), AuthType.PASSWORD)
            .enabledIf(connectionData.failedAgentConnection)
            .selected(true)
            .applyToComponent{
              // Item listeners run on deselection as well as selection, so focus moves on both
              // events.
              addItemListener {
                // Move focus on to the input that follows the selected option
                val mgr: KeyboardFocusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager()
                mgr.focusNextComponent()
              }
            }
            .gap(RightGap.SMALL)
          passwordField()
            .resizableColumn()
            .align(AlignX.FILL)
            .bindText(connectionData::password)
            .enabledIf(rbPassword.selected)
            .focused()
          checkBox(message("checkbox.save.password"))
            .bindSelected(connectionData::savePassword)
            .enabledIf(rbPassword.selected)

        }
        // The row lambda runs while the panel is built, so this is assigned before the indented
        // block's enabledIf reads it.
        lateinit var rbKeyPair: Cell<JBRadioButton>
        row {
          rbKeyPair = radioButton(message("radio.key.pair"), AuthType.KEY_PAIR)
            .enabledIf(connectionData.failedAgentConnection)
            .applyToComponent {
              addItemListener {
                // Move focus on to the input that follows the selected option
                val mgr: KeyboardFocusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager()
                mgr.focusNextComponent()
              }
            }
            .gap(RightGap.SMALL)
          // The hint is enabled under the same condition as both radio buttons.
          comment(message("comment.text.openssh.or.putty")).enabledIf(connectionData.failedAgentConnection)
        }.layout(RowLayout.INDEPENDENT)
        indent {
          row(message("private.key.label")) {
            // Descriptor allows picking a single file only: no folders, jars or multiple
            // selection.
            textFieldWithBrowseButton(
              FileChooserDescriptor(true, false, false, false, false, false),
              project)
              .bindText(connectionData::privateKey)
              .align(AlignX.FILL)
          }
          row(message("passphrase.label")) {
            cell(JBPasswordField())
              .resizableColumn()
              .align(AlignX.FILL)
              .bindText(connectionData::passphrase)
            checkBox(message("checkbox.save.passphrase"))
              .bindSelected(connectionData::savePassphrase)
          }
        }.enabledIf(rbKeyPair.selected)
      }
      .bind(connectionData::authType.toMutableProperty(), AuthType::class.java)
    }
    // Zero vertical padding; the horizontal padding on both sides equals the wizard dialog's right
    // inset.
    panel.withBorder(JBUI.Borders.empty(0, TargetEnvironmentWizard.defaultDialogInsets().right))
    // Loads the current ConnectionData values into the components before the panel is shown.
    panel.reset()
    return panel
  }
}

/**
 * The authentication step of the new SSH target wizard: a new server is first tried with the OpenSSH agent and keys,
 * and only when that fails are a password or a key pair asked for.
 */
internal fun createPasswordKeyPairStep(project: Project, connectionData: ConnectionData): AbstractWizardStepEx =
  object : SshTargetWizardStep(message("ssh.target.wizard.step.authentication"), PasswordKeyPairConfigurable(project, connectionData)) {
    // A getter, so each use reads the current agent state.
    private val agentFailed get() = connectionData.openSshAgentConnectionState == ConnectionData.OpenSshAgentConnectionState.FAILED

    override fun _init() {
      // Runs the check only once. It is skipped when an existing config is used or when the check
      // has already started or finished.
      if (connectionData.useExistingConfig || connectionData.openSshAgentConnectionState != ConnectionData.OpenSshAgentConnectionState.NOT_STARTED) return
      // The result comes through invokeLater, so the UI thread goes on dispatching events while it waits (30 s at most)
      val checked = Toolkit.getDefaultToolkit().systemEventQueue.createSecondaryLoop()
      connectionData.addSshAgentConnectionListener(object : ConnectionData.Listener {
        override fun sshAgentConnectionStateChanged() {
          // Only the two final states end the wait; other state changes keep the loop running.
          if (agentFailed || connectionData.openSshAgentConnectionState == ConnectionData.OpenSshAgentConnectionState.SUCCESS) checked.exit()
        }
      })
      connectionData.checkAgentConnection(project, ModalityState.current())
      // One-shot timer on the event thread; after 30 s it ends the wait even without a result.
      val timeout = Timer(30_000) { checked.exit() }.apply { isRepeats = false; start() }
      checked.enter()
      // Stops the timer so it cannot fire after the wait has ended.
      timeout.stop()
    }

    // After success or a timeout, an empty panel replaces the form.
    override fun getComponent(): JComponent = if (agentFailed) super.getComponent() else JPanel()

    override fun _commit(finishChosen: Boolean) {
      // Without the form, ConnectionData keeps its auth values unchanged.
      if (agentFailed) super._commit(finishChosen)
    }
  }
