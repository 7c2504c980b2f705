/*
 * Builds the form for an SSH target connection, where the user either enters a new server (host,
 * port, username) or picks an existing SSH configuration, with every field bound to
 * connectionData. The radio group writes connectionData.useExistingConfig, and each block of rows
 * is visible and enabled only while its radio button is selected. The validators skip disabled
 * components, so only the chosen block is checked. At application level, project-level
 * configurations are rejected, and hint rows offer help or a move of the chosen configuration.
 * validateInput turns the first error into a CommitStepCancelledException, while doValidateAll
 * returns the errors as a list.
 */
package com.jetbrains.plugins.remotesdk.target.ssh.target.wizard

import com.intellij.ide.wizard.CommitStepCancelledException
import com.intellij.openapi.help.HelpManager
import com.intellij.openapi.options.DslConfigurableBase
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.openapi.util.NlsContexts
import com.intellij.ssh.config.unified.SshConfigManager
import com.intellij.ssh.config.unified.SshCredentialsVerifier
import com.intellij.ssh.ui.unified.SshConfigComboBox
import com.intellij.ssh.ui.unified.SshConfigVisibility
import com.intellij.ssh.ui.unified.SshCredentialsEditorEx
import com.intellij.ui.components.JBRadioButton
import com.intellij.ui.components.JBTextField
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.BottomGap
import com.intellij.ui.dsl.builder.Cell
import com.intellij.ui.dsl.builder.RowsRange
import com.intellij.ui.dsl.builder.TopGap
import com.intellij.ui.dsl.builder.bindIntText
import com.intellij.ui.dsl.builder.bindText
import com.intellij.ui.dsl.builder.columns
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.builder.selected
import com.intellij.ui.dsl.builder.toMutableProperty
import com.intellij.ui.layout.ComponentPredicate
import com.intellij.ui.layout.ValidationInfoBuilder
import com.intellij.ui.layout.and
import com.intellij.util.ui.JBDimension
import com.jetbrains.plugins.remotesdk.RemoteSdkBundle.message
import javax.swing.JComponent
import javax.swing.SwingConstants

/**
 * Connection settings of an SSH target: either a new server (host, port, username) or an existing SSH configuration.
 */
@Suppress("DialogTitleCapitalization")
internal class SshTargetConnectionConfigurable(
  private val project: Project,
  private val connectionData: ConnectionData,
  private val level: Level = Level.PROJECT,
) : DslConfigurableBase() {

  /**
   * Assigned while createPanel builds the radio row. The later row ranges read its selected
   * predicate, so the radio group has to be built before them.
   */
  private lateinit var newServerRadioButtonCell: Cell<JBRadioButton>
  private lateinit var existingServerRadioButtonCell: Cell<JBRadioButton>
  private lateinit var sshConfigCombo: SshConfigComboBox
  /**
   * Assigned before the application-level hint rows, whose visibility predicate is read from this
   * cell's combo box.
   */
  private lateinit var sshConfigComboCell: Cell<SshConfigComboBox>

  /**
   * APPLICATION makes the combo validation reject project-level configurations and adds the hint
   * rows under the combo. PROJECT does neither.
   */
  enum class Level { APPLICATION, PROJECT }

  override fun createPanel(): DialogPanel {
    return panel {
      buttonsGroup {
        row(message("ssh.target.connection.configurable.label.ssh.connection")) {
          newServerRadioButtonCell = radioButton(message("ssh.target.connection.configurable.radio.new"), false)
          existingServerRadioButtonCell = radioButton(message("ssh.target.connection.configurable.radio.existing"), true)
        }.bottomGap(BottomGap.SMALL)
      }.bind(connectionData::useExistingConfig.toMutableProperty(), Boolean::class.javaObjectType)

      rowsRange {
        row(message("host.label")) {
          textField()
            .bindText(connectionData::host).resizableColumn().align(AlignX.FILL)
            .errorOnApplyIfEnabled(message("sst.target.connection.step.validation.dialog.message.host.not.provided")) {
              it.text.isBlank()
            }
          textField()
            .label(message("label.port"))
            .columns(6)
            .applyToComponent {
              // A minimum width of 60 with a height of -1 keeps the six-column port field from
              // collapsing when the row is squeezed.
              minimumSize = JBDimension(60, -1)
              horizontalAlignment = SwingConstants.RIGHT
            }
            .bindIntText(connectionData::port)
            .validationOnApplyIfEnabled { validatePortTextField(it) }
        }

        row(message("username.label")) {
          textField()
            .align(AlignX.FILL)
            .bindText(connectionData::username)
            .errorOnApplyIfEnabled(message("sst.target.connection.step.validation.dialog.message.username.not.provided")) {
              it.text.isBlank()
            }
        }
      }.visibleAndEnabledIf(newServerRadioButtonCell.selected)

      rowsRange {

        // Built before the row so that the application-level hint link can reach the same combo.
        // The disposable from the base class must be non-null here, or the !! throws.
        sshConfigCombo = SshConfigComboBox(project, disposable!!, SshConfigVisibility.Project)

        row(message("label.ssh.server")) {
          val combo = sshConfigCombo

          // Loads the available configurations before the binding selects
          // connectionData.existingConfig.
          combo.reload()

          sshConfigComboCell = cell(combo)
            .align(AlignX.FILL)
            .bind(SshConfigComboBox::getSelectedSshConfig, SshConfigComboBox::selectConfig, connectionData::existingConfig.toMutableProperty())
            .validationOnApplyIfEnabled { validateSshConfigComboBox(it, level == Level.APPLICATION) }
        }

        if (level == Level.APPLICATION) {
          rowsRange {
            row {
              text(message("ssh.target.connection.step.text.ssh.configuration.must.be.saved.in.ide.settings")) {
                HelpManager.getInstance().invokeHelp("concepts.project.settings")
              }
            }.topGap(TopGap.SMALL)

            row {
              text(message("ssh.target.connection.step.text.move.ssh.configuration.to.app.level")) {
                val ideConfig = SshConfigManager.getInstance(project)
                // Moves the data of the selected configuration through SshConfigManager. It does
                // nothing when nothing is selected.
                sshConfigCombo.selectedUiDataAndName?.first?.let { ideConfig.moveDataConfig(it) }
              }
            }
          }.visibleIf(existingServerRadioButtonCell.selected.and(sshConfigComboCell.getProjectLevelConfigSelected()))
        }
      }.visibleAndEnabledIf(existingServerRadioButtonCell.selected)
    }.apply { reset() }
  }

  /**
   * Throws CommitStepCancelledException when the panel reports an error, and returns normally
   * otherwise.
   */
  fun validateInput(): Unit = createComponent().validatePanelInput()

  /**
   * Runs the validation callbacks of the panel and throws [CommitStepCancelledException]
   * when any of them reports an error; warnings from [DialogPanel.validateCallbacks] are ignored.
   */
  private fun JComponent?.validatePanelInput() {
    // The receiver has to be a DialogPanel, otherwise the cast throws.
    val panel = this as DialogPanel

    panel.validateCallbacks
      .mapNotNull { it() }
      .firstOrNull { !it.warning }
      ?.let { throw CommitStepCancelledException() }

    // Unlike validateCallbacks, any non-null result from a component callback cancels the commit,
    // whether it is a warning or not.
    panel.componentValidateCallbacks.values
      .asSequence()
      .firstOrNull { it() != null }
      ?.let { if (it() != null) throw CommitStepCancelledException() }
  }

  /**
   * Collects the errors from validateCallbacks, dropping warnings, plus every non-null result from
   * componentValidateCallbacks, including warnings.
   */
  fun doValidateAll(): List<ValidationInfo> {
    val list = mutableListOf<ValidationInfo>()
    list.addAll(createComponent().validateAll())
    return list
  }

  companion object {
    private fun RowsRange.visibleAndEnabledIf(predicate: ComponentPredicate): RowsRange {
      // Visibility and enabled state share one predicate, so a hidden block is also disabled and
      // the IfEnabled validators skip it.
      return visibleIf(predicate).enabledIf(predicate)
    }

    private fun <T : JComponent> Cell<T>.errorOnApplyIfEnabled(message: @NlsContexts.DialogMessage String, condition: (T) -> Boolean): Cell<T> {
      // A disabled component never errors. For example, a blank host is accepted while "existing"
      // is selected.
      return errorOnApply(message) { it.isEnabled && condition(it) }
    }

    private fun <T : JComponent> Cell<T>.validationOnApplyIfEnabled(validation: ValidationInfoBuilder.(T) -> ValidationInfo?): Cell<T> {
      return validationOnApply {
        // Returns null, meaning no problem, for a disabled component without calling the
        // validation.
        if (it.isEnabled) validation(it) else null
      }
    }

    private fun JComponent?.validateAll(): List<ValidationInfo> =
      with(this as DialogPanel) {
        validateCallbacks.mapNotNull { it() }.filter { !it.warning } + componentValidateCallbacks.values.mapNotNull { it() }
      }

    /**
     * Blank text such as " " gives the not-provided error, and "22a" throws NumberFormatException
     * and gives the not-valid-number error. Any text that Int parses, such as "22", returns null.
     */
    private fun ValidationInfoBuilder.validatePortTextField(textField: JBTextField): ValidationInfo? {
      val portStr = textField.text
      if (portStr.isBlank()) {
        return error(message("sst.target.connection.step.validation.dialog.message.port.not.provided"))
      }

      try {
        @Suppress("UNUSED_VARIABLE")
        val portInt = textField.text.toInt()
      }
      catch (e: NumberFormatException) {
        return error(message("sst.target.connection.step.validation.dialog.message.port.value.not.valid.number"))
      }

      return null
    }

    /**
     * The checks run in order and the first failure wins: no selection, then a project-level
     * configuration when rejection is requested, then credential validation that skips the slow
     * key checks.
     */
    private fun ValidationInfoBuilder.validateSshConfigComboBox(
      comboBox: SshConfigComboBox,
      rejectProjectLevelSshConfig: Boolean,
    ): ValidationInfo? {
      val uiDataAndName = comboBox.selectedUiDataAndName

      val uiData = uiDataAndName?.first

      if (uiData == null) {
        return error(message("sst.target.connection.step.validation.dialog.message.no.configuration.selected"))
      }

      if (rejectProjectLevelSshConfig && uiData.config.isProjectLevel) {
        return error(message("ssh.target.connection.step.validation.dialog.message.project.level.ssh.configs.not.supported"))
      }

      val validationResult =
        SshCredentialsEditorEx.validate(uiData, SshCredentialsVerifier.ValidationMode.WITHOUT_SLOW_KEY_CHECKS)
      if (validationResult != null) {
        return error(message("sst.target.connection.step.validation.dialog.message.selected.configuration.invalid.0",
                             validationResult.errorMessage))
      }

      return null
    }

    private fun SshConfigComboBox.isProjectLevelConfigSelected(): Boolean {
      // A null selection gives false.
      return selectedSshConfig?.isProjectLevel == true
    }

    /**
     * Predicate that delegates to [SshConfigComboBox.isProjectLevelConfigSelected] for the combo box of this cell.
     */
    private fun Cell<SshConfigComboBox>.getProjectLevelConfigSelected(): ComponentPredicate {
      return getProjectLevelConfigSelected(this.component)
    }

    private fun getProjectLevelConfigSelected(comboBox: SshConfigComboBox): ComponentPredicate {
      return ProjectLevelConfigSelectedPredicate(comboBox)
    }
  }

  /**
   * Used as a visibility predicate. It reads the combo's current selection each time it is
   * invoked.
   */
  private class ProjectLevelConfigSelectedPredicate(
    private val sshConfigCombo: SshConfigComboBox,
  ) : ComponentPredicate() {
    override fun invoke(): Boolean {
      return sshConfigCombo.isProjectLevelConfigSelected()
    }

    override fun addListener(listener: (Boolean) -> Unit) {
      // Each action event on the combo re-evaluates the predicate and passes the result on, so the
      // hint rows follow changes to the selection.
      sshConfigCombo.addActionListener { listener(invoke()) }
    }
  }
}
