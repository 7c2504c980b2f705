package com.intellij.kubernetes.telepresence

import com.intellij.ide.util.PropertiesComponent
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.view.ui.kubernetesObjectCombox
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.ui.components.JBTextField
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.panel
import io.kubernetes.client.common.KubernetesObject
import javax.swing.JComponent

/**
 * Asks how to intercept a workload: the ports and the other options of `telepresence intercept`, offered as they
 * were last time; with [workloads] given the workload is picked from them too.
 */
class TelepresenceInterceptionDialog(apiModel: KubernetesApiModel, private val workloads: List<KubernetesObject>) : DialogWrapper(apiModel.project) {

  /**
   * Per-project storage, so each project offers its own last-used values.
   */
  private val properties = PropertiesComponent.getInstance(apiModel.project)
  private val workloadBox = kubernetesObjectCombox(workloads)
  /**
   * Prefilled with the text stored last time, or empty when nothing was stored.
   */
  private val portsField = JBTextField(properties.getValue(PORTS_KEY).orEmpty())
  private val optionsField = JBTextField(properties.getValue(OPTIONS_KEY).orEmpty())

  init {
    title = KubernetesBundle.message("TelepresenceInterceptionDialog.title")
    // DialogWrapper.init builds the panel through createCenterPanel, so the fields above must
    // already exist; they do, because they are declared first.
    init()
  }

  /** The workload picked, null when none was offered. */
  val selectedWorkload: KubernetesObject?
    get() = workloadBox.selectedItem as? KubernetesObject

  /** The options entered; they are kept to be offered next time. */
  fun storeAndGetSelectedOptions(): TelepresenceInterceptOptions {
    // Stores the raw text, not the split words, so the next dialog shows it as it was typed.
    properties.setValue(PORTS_KEY, portsField.text)
    properties.setValue(OPTIONS_KEY, optionsField.text)
    return TelepresenceInterceptOptions(splitText(portsField.text), splitText(optionsField.text))
  }

  override fun createCenterPanel(): JComponent = panel {
    // With no workloads the row is left out, and selectedWorkload stays null.
    if (workloads.isNotEmpty()) {
      row(KubernetesBundle.message("TelepresenceInterceptionDialog.workload")) { cell(workloadBox).align(AlignX.FILL) }
    }
    row(KubernetesBundle.message("TelepresenceInterceptionDialog.ports")) { cell(portsField).align(AlignX.FILL) }
    row(KubernetesBundle.message("TelepresenceInterceptionDialog.options")) { cell(optionsField).align(AlignX.FILL) }
  }

  /**
   * splitText drops empty pieces, so blank text gives an empty list.
   */
  companion object {
    private const val PORTS_KEY = "kubernetes.telepresence.intercept.ports"
    private const val OPTIONS_KEY = "kubernetes.telepresence.intercept.options"

    /** The words of [text], apart at spaces and commas: "8080:80, --mount=false" gives "8080:80" and "--mount=false". */
    fun splitText(text: String): List<String> = text.split(Regex("[\\s,]+")).filter { it.isNotEmpty() }
  }
}
