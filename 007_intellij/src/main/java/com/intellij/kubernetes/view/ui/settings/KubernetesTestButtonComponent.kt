package com.intellij.kubernetes.view.ui.settings

import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.install.FailedInstallation
import com.intellij.kubernetes.install.InstallationResult
import com.intellij.kubernetes.install.SuccessfulInstallation
import com.intellij.openapi.application.EDT
import com.intellij.ui.components.ActionLink
import com.intellij.ui.components.JBLabel
import java.awt.FlowLayout
import javax.swing.JButton
import javax.swing.JPanel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A button that checks a tool: it shows what [provideResult] tells (the tool's version), or why that failed,
 * with a link that installs the tool through [actionToTest] and then checks again.
 */
class KubernetesTestButtonComponent(
  buttonText: String,
  private val actionToTest: (resultHandler: (InstallationResult) -> Unit) -> Unit,
  private val provideResult: suspend () -> String,
) : JPanel(FlowLayout(FlowLayout.LEFT, 4, 0)) {

  /**
   * With a SupervisorJob a failed check does not cancel the scope, so later checks and installs
   * still run.
   */
  private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
  private val resultLabel = JBLabel()
  private val installLink = ActionLink(KubernetesBundle.message("KubernetesTestButtonComponent.install")) { install() }

  init {
    add(JButton(KubernetesBundle.message("KubernetesTestButtonComponent.test", buttonText)).apply { addActionListener { test() } })
    add(resultLabel)
    add(installLink)
    installLink.isVisible = false
  }

  private fun test() {
    resultLabel.text = KubernetesBundle.message("KubernetesTestButtonComponent.testing")
    installLink.isVisible = false
    coroutineScope.launch {
      // Any exception becomes the shown result: its message or, without one, its toString.
      val result = runCatching { provideResult() }
      // Swing components are changed only on the EDT.
      withContext(Dispatchers.EDT) {
        resultLabel.text = result.getOrElse { it.message ?: it.toString() }
        // The install link is shown only after a failed check.
        installLink.isVisible = result.isFailure
      }
    }
  }

  private fun install() {
    installLink.isVisible = false
    resultLabel.text = KubernetesBundle.message("KubernetesTestButtonComponent.installing")
    actionToTest { result ->
      coroutineScope.launch(Dispatchers.EDT) {
        // After a successful install the tool is checked again, which replaces the installing text
        // with the tool's version.
        when (result) {
          is SuccessfulInstallation -> test()
          is FailedInstallation -> {
            resultLabel.text = result.message()
            installLink.isVisible = true
          }
        }
      }
    }
  }
}
