package com.intellij.kubernetes.ui

import com.intellij.kubernetes.config.KubernetesProjectSettings
import com.intellij.kubernetes.helm.chart.Chart
import com.intellij.kubernetes.helm.chart.EffectiveHelmParameters
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper
import java.awt.BorderLayout
import java.awt.GridLayout
import javax.swing.JCheckBox
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JScrollPane
import javax.swing.JTextArea

/**
 * Edits the values files and inline values that helm commands get for a chart; they are kept in the project
 * settings. [taskTitle] names the command about to run, or is null when only the settings are edited.
 */
class HelmCommandParametersDialog(project: Project, private val chart: Chart, taskTitle: String?) : DialogWrapper(project) {

  /**
   * The stored settings object itself. It is edited only in doOKAction, so a cancel leaves it as
   * it was.
   */
  private val parameters = KubernetesProjectSettings.getInstance(project).getOrCreateHelmParameters(chart)
  /**
   * One values file per line.
   */
  private val valuesFilesArea = JTextArea(parameters.valuesFiles.joinToString("\n"), 4, 40)
  /**
   * Null inline values show as an empty area.
   */
  private val valuesArea = JTextArea(parameters.values.orEmpty(), 8, 40)
  private val showDialogCheckBox = JCheckBox(KubernetesBundle.message("HelmCommandParametersDialog.show.dialog.text"), parameters.showConfigDialog)

  /** The parameters as they stand after OK; files that don't exist are left out. */
  val helmParameters: EffectiveHelmParameters
    get() = chart.effectiveHelmParameters

  init {
    title = taskTitle ?: KubernetesBundle.message("HelmCommandParametersDialog.title", chart.name)
    // init builds the panel, so the fields must exist first, and the title is set before it.
    init()
  }

  override fun createCenterPanel(): JComponent {
    val fields = JPanel(GridLayout(0, 1))
    fields.add(JLabel(KubernetesBundle.message("HelmCommandParametersDialog.values.files.label")))
    fields.add(JScrollPane(valuesFilesArea))
    fields.add(JLabel(KubernetesBundle.message("HelmCommandParametersDialog.values.label")))
    fields.add(JScrollPane(valuesArea))
    return JPanel(BorderLayout()).apply {
      add(fields, BorderLayout.CENTER)
      add(showDialogCheckBox, BorderLayout.SOUTH)
    }
  }

  override fun doOKAction() {
    // The stored list is refilled in place rather than replaced.
    parameters.valuesFiles.clear()
    // Each line is trimmed, blank lines are dropped and the order is kept.
    parameters.valuesFiles.addAll(valuesFilesArea.text.lines().map { it.trim() }.filter { it.isNotEmpty() })
    // Blank text is stored as null, meaning no inline values.
    parameters.values = valuesArea.text.takeIf { it.isNotBlank() }
    parameters.showConfigDialog = showDialogCheckBox.isSelected
    // Called last, so the settings are already written when the dialog closes with OK.
    super.doOKAction()
  }
}
