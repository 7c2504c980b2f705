/*
 * Settings panel for choosing the kubectl and helm executables, each with a path field and a test
 * button. The field text is the working copy of the settings: reset copies the global settings
 * strings into the fields, isModified compares the two, and apply writes the fields back, with a
 * blank field standing for null. The test buttons resolve a blank field to the default path before
 * running the tool to report its version. Each button is also given the matching install routine.
 */
package com.intellij.kubernetes.view.ui.settings

import com.intellij.kubernetes.api.KubectlExecutor
import com.intellij.kubernetes.api.settings.KubernetesApiGlobalSettings
import com.intellij.kubernetes.api.settings.defaultHelmPath
import com.intellij.kubernetes.api.settings.defaultKubectlPath
import com.intellij.kubernetes.helm.HelmExecutionManager
import com.intellij.kubernetes.helm.install.installHelm
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.i18n.KubernetesBundle.message
import com.intellij.kubernetes.install.kubectl.installKubectl
import com.intellij.kubernetes.util.KubernetesCheckedDisposable
import com.intellij.kubernetes.view.ui.setEmptyText
import com.intellij.kubernetes.wsl.WslOrNativePath
import com.intellij.openapi.fileChooser.FileChooserDescriptorFactory
import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.openapi.util.CheckedDisposable
import com.intellij.util.text.SemVer

class KubernetesToolLocationsPanel(private val project: Project) : KubernetesGridBagSettingsPanel(),
                                                                   CheckedDisposable by KubernetesCheckedDisposable() {
  /**
   * The browse dialog allows a single file, excluding jars, and the chosen path goes into the text
   * field that kubectlPath reads.
   */
  private val kubectlPathSelector =
    TextFieldWithBrowseButton(null, this).also {
      it.addBrowseFolderListener(
        project,
        FileChooserDescriptorFactory.createSingleFileNoJarsDescriptor()
          .withTitle(KubernetesBundle.message("KubernetesToolLocationsPanel.selectKubectlExecutable.title")))
    }
  /**
   * provideResult asks kubectl for its version and keeps the text after "gitVersion:" from the
   * first line whose remainder is not blank. For example, the line "  gitVersion: v1.28.2" gives "
   * v1.28.2". Null output is treated as empty, and if no line matches, the unrecognized-version
   * message embeds the raw output.
   */
  private val testKubectlButton =
    KubernetesTestButtonComponent(
      buttonText = "kubectl",
      actionToTest = { resultHandler ->
        installKubectl(project, resultHandler, EmptyProgressIndicator())
      },
      provideResult = {
        val kubectl = KubectlExecutor.getInstanceAsync(project)
        val versionResult = kubectl.getVersion(actualKubectlPath).orEmpty()
        // first non-blank value following "gitVersion:" in the kubectl output
        versionResult.lineSequence()
          .map { line -> line.trim() }
          .map { line ->
            line.substringAfter("gitVersion:", "")
          }
          .firstOrNull { version -> version.isNotBlank() }
        ?: message("KubernetesToolLocationsPanel.kubectl.version.unrecognized.message", versionResult)
      })

  private val helmPathSelector =
    TextFieldWithBrowseButton(null, this).also {
      it.addBrowseFolderListener(
        project,
        FileChooserDescriptorFactory.createSingleFileNoJarsDescriptor()
          .withTitle(KubernetesBundle.message("KubernetesToolLocationsPanel.selectHelmExecutable.title")))
    }
  /**
   * Helm's result is its parsed SemVer as text. A null version throws a RuntimeException carrying
   * the helm-not-found message instead of returning text.
   */
  private val testHelmButton =
    KubernetesTestButtonComponent(
      buttonText = "helm",
      actionToTest = { resultHandler ->
        installHelm(project, resultHandler, EmptyProgressIndicator())
      },
      provideResult = {
        helmVersion?.toString() ?: throw RuntimeException(KubernetesBundle.message("KubernetesToolLocationsPanel.helm.not.found.text"))
      })

  init {
    // The default paths show as placeholder text, which matches what an empty field resolves to in
    // actualKubectlPath and actualHelmPath.
    kubectlPathSelector.setEmptyText(defaultKubectlPath)
    helmPathSelector.setEmptyText(defaultHelmPath)
    // Rows are added in order with one shared grid bag: the kubectl path, its test button, the
    // helm path, then its test button.
    val gridBag = createGridBag()
    add(this, message("KubernetesToolLocationsPanel.kubectlPathLabel.text"), kubectlPathSelector, gridBag)
    coverLineDefaultVGap(this, testKubectlButton, gridBag)
    add(this, message("KubernetesToolLocationsPanel.helmPathLabel.text"), helmPathSelector, gridBag)
    coverLineDefaultVGap(this, testHelmButton, gridBag)
  }

  /**
   * This is computed on every read, so each access runs helm again against the current field
   * value.
   */
  private val helmVersion: SemVer?
    get() =
      HelmExecutionManager.getInstance(project).executeHelmVersion(actualHelmPath, EmptyProgressIndicator())

  override fun isModified(): Boolean {
    val settings = KubernetesApiGlobalSettings.getInstance()
    // Because blank fields read as null, a cleared field matches a null setting and is not
    // reported as modified.
    return settings.kubectlPathString != kubectlPath
           || settings.helmPathString != helmPath
  }

  override fun apply() {
    val settings = KubernetesApiGlobalSettings.getInstance()
    // Blank fields are saved as null.
    settings.kubectlPathString = kubectlPath
    settings.helmPathString = helmPath
  }

  override fun reset() {
    val settings = KubernetesApiGlobalSettings.getInstance()
    kubectlPath = settings.kubectlPathString
    helmPath = settings.helmPathString
  }

  /**
   * Blank or whitespace-only text reads as null, while the setter writes the value straight into
   * the field.
   */
  private var kubectlPath: String?
    get() =
      kubectlPathSelector.text.takeIf { it.isNotBlank() }
    set(value) {
      kubectlPathSelector.text = value
    }

  /**
   * This is the path used to run kubectl for the test: the field value, or defaultKubectlPath when
   * the field is blank, passed through WslOrNativePath.create.
   */
  private val actualKubectlPath
    get() = WslOrNativePath.create(this.kubectlPath ?: defaultKubectlPath)

  private var helmPath: String?
    get() =
      helmPathSelector.text.takeIf { it.isNotBlank() }
    set(value) {
      helmPathSelector.text = value
    }

  /**
   * Helm follows the same rule, falling back to defaultHelmPath when the field is blank.
   */
  private val actualHelmPath
    get() = WslOrNativePath.create(this.helmPath ?: defaultHelmPath)
}
