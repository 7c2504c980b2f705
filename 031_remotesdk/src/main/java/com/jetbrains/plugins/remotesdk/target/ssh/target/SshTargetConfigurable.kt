/*
 * Builds the settings form for an SSH target and runs its connection test. The form has an SSH
 * server combo box, an rsync checkbox beside a test-connection button, and an application
 * directory field, and each is bound to the shared config object. Clicking test leads to
 * doTestConnection, which checks through rsync or through a plain SSH test, depending on the live
 * checkbox. reportTestResult hands the outcome to the UI thread, where the connectionStatus setter
 * updates the failure output and notifies listeners. createPanel must run before doTestConnection,
 * because the test reads the checkbox that createPanel assigns.
 */
package com.jetbrains.plugins.remotesdk.target.ssh.target

import com.intellij.execution.ExecutionException
import com.intellij.lang.documentation.DocumentationMarkup
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.TextComponentAccessor
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.openapi.util.Key
import com.intellij.remote.RemoteCredentials
import com.intellij.ssh.RSyncUtil
import com.intellij.ssh.rsync.RsyncConfigurable
import com.intellij.ssh.rsync.RsyncStatusService
import com.intellij.ssh.ui.unified.SshConfigComboBox
import com.intellij.ssh.ui.unified.SshConfigVisibility
import com.intellij.ssh.ui.unified.SshUiData
import com.intellij.ui.components.JBCheckBox
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.Cell
import com.intellij.ui.dsl.builder.MutableProperty
import com.intellij.ui.dsl.builder.bindSelected
import com.intellij.ui.dsl.builder.bindText
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.layout.not
import com.jetbrains.plugins.remotesdk.RemoteSdkBundle
import com.jetbrains.plugins.remotesdk.RemoteSdkUtil
import java.awt.Dimension
import java.awt.event.ActionListener
import java.util.concurrent.TimeUnit

class SshTargetConfigurable @JvmOverloads constructor(project: Project, config: SshTargetEnvironmentConfigurationBase, private val suggestRsync: Boolean = true) : SshTargetConfigurableBase(project, config) {
  override var connectionStatus: ConnectionStatus = ConnectionStatus.NON_REQUESTED
    set(value) {
      field = value
      // Any status other than FAILURE clears the stored rsync output, so the Details dialog cannot
      // show text from an earlier failed run.
      if (value != ConnectionStatus.FAILURE) {
        rsyncOutput = null
      }
      // Listeners are notified on every assignment, including one that repeats the current status.
      eventDispatcher.multicaster.connectionCheckEvent()
    }

  /**
   * Text shown by the Details link; it is set only when a test has failed.
   */
  private var rsyncOutput: String? = null

  /**
   * Assigned in createPanel; doTestConnection reads it, so calling the test before the panel is
   * built throws UninitializedPropertyAccessException.
   */
  private lateinit var useRsyncCheckBox: Cell<JBCheckBox>

  /**
   * Both predicates are tied to comboBoxDisposable, so their listeners are released together with
   * the combo box.
   */
  private val rsyncInstalled = RsyncPredicate.createRsyncInstalledPredicate(comboBoxDisposable)
  private val rsyncNotInstalled = RsyncPredicate.createRsyncNotInstalledPredicate(comboBoxDisposable)

  override fun createPanel(): DialogPanel = panel {
    sshConfigCombo = SshConfigComboBox(project, comboBoxDisposable, SshConfigVisibility.App)
    row(RemoteSdkBundle.message("label.ssh.server")) {
      sshConfigCombo.reload()
      // Fixes the width at 300 pixels and keeps the combo box's natural height.
      sshConfigCombo.comboBox.preferredSize = Dimension(300, sshConfigCombo.preferredSize.height)
      sshConfigCombo.select(config.findSshConfig(project))
      cell(sshConfigCombo)
        .bind(SshConfigComboBox::getSelectedSshConfig, SshConfigComboBox::select, MutableProperty({ config.findSshConfig(project) }, { config.setSshConfig(it) }))
        .apply {
          if (suggestRsync) {
            comment(RemoteSdkBundle.message("ssh.target.rsync.label.to.reduce.upload.time.configure", DocumentationMarkup.INFORMATION_ICON)) {
              ShowSettingsUtil.getInstance().editConfigurable(project, RsyncConfigurable())
            }
          }
          // comment is null when suggestRsync is false, so the safe calls simply skip the hint.
          rsyncNotInstalled.addListener { comment?.isVisible = it }
          // The listener handles later status changes; this line sets the starting visibility from
          // the cached rsync status.
          comment?.isVisible = RsyncStatusService.getInstance().cachedRsyncStatus == RsyncStatusService.Status.NOT_INSTALLED_OR_CONFIGURED
        }
    }

    row("") {
      useRsyncCheckBox = checkBox(RemoteSdkBundle.message("ssh.target.rsync.checkbox.use.rsync"))
        .bindSelected(config::useRsync)
        .visibleIf(rsyncInstalled)

      button(RemoteSdkBundle.message("ssh.target.button.test.connection")) { onTestConnectionButtonClicked() }
        .enabledIf(connectionInProgress.not())

      connectionStatusLabels()

      link(RemoteSdkBundle.message("ssh.target.link.label.details")) {
        RsyncOutputDialog(project, rsyncOutput).show()
      }
        .visibleIf(connectionFailed)
    }

    row("") {}

    row(RemoteSdkBundle.message("label.application.directory")) {
      val textFieldWithBrowseButton = TextFieldWithBrowseButton()
      val browser = ActionListener {
        // data is null when no server is selected, and it is passed to handleBrowsing as is.
        val data: SshUiData? = sshConfigCombo.selectedUiDataAndName?.first
        SshTargetType.handleBrowsing(data, project, RemoteSdkBundle.message("title.application.directory"),
                                     textFieldWithBrowseButton.textField, TextComponentAccessor.TEXT_FIELD_WHOLE_TEXT)
      }
      textFieldWithBrowseButton.addActionListener(browser)
      textFieldWithBrowseButton.text = config.projectRootOnTarget

      cell(textFieldWithBrowseButton)
        .bindText(config::projectRootOnTarget)
        .comment(RemoteSdkBundle.message("label.application.directory.comment"))
        .align(AlignX.FILL)
    }
  }

  override fun doTestConnection(credentials: RemoteCredentials, modalityState: ModalityState) {
    // Reads the unsaved checkbox state rather than config.useRsync, so the test follows what the
    // user sees right now.
    if (useRsyncCheckBox.component.isSelected) {
      try {
        RSyncUtil.testConnection(credentials, object : RSyncUtil.IndicatorWrapper {
          val output = ArrayList<String>()

          // The indicator reports that it is never canceled, so the rsync test is not interrupted
          // from here.
          override fun isCanceled(): Boolean = false

          override fun checkCanceled() {}

          override fun addText(text: String, key: Key<*>) {
            LOG.trace("RSync output: $text")
            output.add(text)
          }

          override fun finished(exitCode: Int) {
            LOG.debug("RSync connection testing finished with exit code $exitCode")
            output.add("\n")
            output.add(RemoteSdkBundle.message("message.process.finished.with.exit.code.0", exitCode))
            // For example, chunks "ok" and "done" become "okdone", a newline, and then the
            // exit-code message.
            val wholeOutput = output.joinToString("")
            // The buffer is emptied after it is joined, so a second finished call would not repeat
            // the earlier text.
            output.clear()
            reportTestResult(exitCode == 0, wholeOutput, modalityState)
          }
        })
      }
      catch (e: ExecutionException) {
        LOG.warn(e)
        // An exception counts as a failure, and its message becomes the text behind the Details
        // link.
        reportTestResult(false, e.localizedMessage, modalityState)
      }
    }
    else {
      // A blocking SSH check limited to TEST_CONNECTION_TIMEOUT seconds; it gives no output, so an
      // empty string is reported.
      val testConnection = RemoteSdkUtil.testConnection(project, credentials, RemoteSdkUtil.TEST_CONNECTION_TIMEOUT, TimeUnit.SECONDS)
      reportTestResult(testConnection, "", modalityState)
    }
  }

  private fun reportTestResult(success: Boolean, wholeOutput: String, modalityState: ModalityState) {
    // Posts the update with the caller's modality state so that it runs on the UI thread while the
    // settings dialog is still open.
    ApplicationManager.getApplication().invokeLater({
                                                      if (success) connectionStatus = ConnectionStatus.SUCCESS
                                                      else {
                                                        // The output is stored before the status changes, so
                                                        // listeners notified by the setter already see the
                                                        // failure text.
                                                        rsyncOutput = wholeOutput
                                                        connectionStatus = ConnectionStatus.FAILURE
                                                      }
                                                    }, modalityState)
  }

  companion object {
    private val LOG: Logger = logger<SshTargetConfigurable>()
  }
}
